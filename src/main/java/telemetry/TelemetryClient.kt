package telemetry

import android.util.Base64
import http.UsabillaHttpClient
import http.request.HttpResponse
import http.request.ResultListener
import org.json.JSONObject
import request.RequestBuilderInterface

/**
 * Reports what the SDK did for app [appId] to the Lorrovia API; nothing is retried.
 */
class TelemetryClient(
    private val appId: String,
    private val httpClient: UsabillaHttpClient,
    private val requestBuilder: RequestBuilderInterface,
) {
    /**
     * Sends the event [name] with [values].
     */
    fun send(name: String, values: Map<String, Any?> = emptyMap()) {
        val data = JSONObject().put("event", name).put("values", JSONObject(values))
        val encoded = Base64.encodeToString(data.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        httpClient.handleRequest(requestBuilder.sendTelemetry(appId, encoded), object : ResultListener {
            override fun onSuccess(response: HttpResponse) = Unit

            override fun onError(response: HttpResponse) = Unit
        })
    }
}
