/*
 * Turns each Lorrovia API call into a RequestData. Every public method picks an HTTP method and a
 * path relative to "lorrovia/", escapes each caller value with encode, and passes them to request,
 * which adds the base URL, the app-id header and the body. Nothing is sent here; the caller runs
 * the returned object.
 */
package request

import http.request.HttpMethod
import http.request.RequestData
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The Lorrovia API's requests, under "lorrovia/" of [baseUrl] (which ends in "/"); every request
 * names the app [appId].
 */
class RequestBuilder(private val baseUrl: String, private val appId: String) : RequestBuilderInterface {

    override fun fetchCampaignForm(campaignFormId: String): RequestData =
        request(HttpMethod.GET, "campaigns/forms/${encode(campaignFormId)}")

    /**
     * The path uses the appId argument, while the app-id header still carries the builder's own
     * appId, so the two can differ in one request.
     */
    override fun fetchAppConfig(appId: String): RequestData =
        request(HttpMethod.GET, "apps/${encode(appId)}")

    override fun submitFeedback(feedbackId: String, campaignId: String, body: JSONObject): RequestData =
        request(HttpMethod.PATCH, "campaigns/${encode(campaignId)}/feedback/${encode(feedbackId)}", body.toString())

    override fun postPayload(payload: JSONObject): RequestData =
        request(HttpMethod.POST, "feedback", payload.toString())

    override fun updateCampaign(campaignId: String, payload: JSONObject): RequestData =
        request(HttpMethod.PATCH, "campaigns/${encode(campaignId)}", payload.toString())

    /**
     * The ids go as one JSON array in a single query value: ["a","b"] becomes
     * %5B%22a%22%2C%22b%22%5D.
     */
    override fun fetchTargetedCampaigns(targetingIds: List<String>): RequestData =
        request(HttpMethod.GET, "campaigns?targetingIds=${encode(JSONArray(targetingIds).toString())}")

    override fun sendTelemetry(appId: String, base64TelemetryData: String): RequestData =
        request(HttpMethod.GET, "telemetry?appId=${encode(appId)}&data=${encode(base64TelemetryData)}")

    override fun fetchForm(formId: String): RequestData =
        request(HttpMethod.GET, "forms/${encode(formId)}")

    override fun submitCampaignForm(campaignId: String, body: JSONObject): RequestData =
        request(HttpMethod.POST, "campaigns/${encode(campaignId)}/feedback", body.toString())

    override fun fetchConfig(): RequestData =
        request(HttpMethod.GET, "config")

    /**
     * URLEncoder does form encoding: a space becomes "+" and "/" becomes "%2F", so a value stays
     * inside its own path segment or query value.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * Requests without a body, the GETs, get an empty string rather than null.
     */
    private fun request(method: HttpMethod, path: String, body: String = ""): RequestData =
        object : RequestData {
            override fun getHeaders(): Map<String, String> = mapOf("app-id" to appId)

            override fun getBody(): String = body

            // This is plain concatenation: with baseUrl "b/" and path "apps/x" the URL is
            // "b/lorrovia/apps/x".
            override fun getUrl(): String = "${baseUrl}lorrovia/$path"

            // This is the enum constant's name, for example "PATCH".
            override fun getMethod(): String = method.name
        }
}
