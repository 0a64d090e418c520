package http

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import http.request.HttpMethod
import http.request.HttpResponse
import http.request.RequestData
import http.request.RequestHandler
import http.request.ResultListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Sends the SDK's requests through a Volley [requestQueue]; answers arrive on the main thread.
 */
class UsabillaHttpClient(private val requestQueue: RequestQueue) : RequestHandler {

    override fun handleRequest(requestObj: RequestData, listener: ResultListener) {
        val method = when (HttpMethod.valueOf(requestObj.getMethod())) {
            HttpMethod.GET -> Request.Method.GET
            HttpMethod.PUT -> Request.Method.PUT
            HttpMethod.PATCH -> Request.Method.PATCH
            HttpMethod.POST -> Request.Method.POST
            HttpMethod.DELETE -> Request.Method.DELETE
        }
        val request = SdkRequest(method, requestObj, listener)
        requestQueue.add(request)
    }

    /**
     * Emits the answer to [request] and completes; an error answer fails the flow.
     */
    fun execute(request: RequestData): Flow<HttpResponse> = callbackFlow {
        handleRequest(request, object : ResultListener {
            override fun onSuccess(response: HttpResponse) {
                trySend(response)
                close()
            }

            override fun onError(response: HttpResponse) {
                close(HttpException(response))
            }
        })
        awaitClose()
    }

    /**
     * [requestObj] as a Volley request: a 4xx or 5xx answer goes to [listener]'s onError.
     */
    private class SdkRequest(
        method: Int,
        private val requestObj: RequestData,
        private val listener: ResultListener,
    ) : Request<HttpResponse>(method, requestObj.getUrl(), { listener.onError(ErrorResponse(it)) }) {

        override fun getHeaders(): MutableMap<String, String> = requestObj.getHeaders().toMutableMap()

        override fun getBodyContentType(): String = "application/json; charset=utf-8"

        override fun getBody(): ByteArray? = requestObj.getBody().takeIf { it.isNotEmpty() }?.toByteArray(Charsets.UTF_8)

        override fun parseNetworkResponse(response: NetworkResponse): Response<HttpResponse> =
            if (response.statusCode in 400 until 600) {
                Response.error(VolleyError(response))
            } else {
                Response.success(AnswerResponse(response), HttpHeaderParser.parseCacheHeaders(response))
            }

        override fun deliverResponse(response: HttpResponse) = listener.onSuccess(response)
    }

    private class AnswerResponse(private val response: NetworkResponse) : HttpResponse {
        override fun getHeaders(): Map<String, String> = response.headers.orEmpty()

        override fun getBody(): String = response.data?.toString(Charsets.UTF_8).orEmpty()

        override fun getErrorMessage(): String? = null

        override fun getStatusCode(): Int = response.statusCode
    }

    /**
     * An error answer, or no answer (status 0) when the server couldn't be reached.
     */
    private class ErrorResponse(private val error: VolleyError) : HttpResponse {
        override fun getHeaders(): Map<String, String> = error.networkResponse?.headers.orEmpty()

        override fun getBody(): String = error.networkResponse?.data?.toString(Charsets.UTF_8).orEmpty()

        override fun getErrorMessage(): String? = error.message ?: error.toString()

        override fun getStatusCode(): Int = error.networkResponse?.statusCode ?: 0
    }
}

/**
 * The server answered [response] with an error, or didn't answer.
 */
class HttpException(val response: HttpResponse) :
    Exception("HTTP ${response.getStatusCode()}: ${response.getErrorMessage() ?: response.getBody()}")
