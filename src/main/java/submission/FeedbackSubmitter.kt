package submission

import database.FeedbackEntity
import http.UsabillaHttpClient
import http.request.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import request.RequestBuilderInterface
import telemetry.TelemetryClient

/**
 * Sends stored feedback: a campaign's to the campaign, a passive form's as a payload.
 */
class FeedbackSubmitter(
    private val httpClient: UsabillaHttpClient,
    private val requestBuilder: RequestBuilderInterface,
    private val telemetryClient: TelemetryClient,
) {
    /**
     * Emits the server's answer once [entity] is sent; fails when it isn't.
     */
    fun submit(entity: FeedbackEntity): Flow<HttpResponse> {
        val body = JSONObject(entity.payload)
        val request = entity.campaignId?.let { requestBuilder.submitCampaignForm(it, body) }
            ?: requestBuilder.postPayload(body)
        return httpClient.execute(request).onEach {
            telemetryClient.send("feedbackResubmitted", mapOf("id" to entity.id))
        }
    }
}
