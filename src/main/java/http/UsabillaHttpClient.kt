/*
 * Adapts the SDK's RequestHandler to OkHttp. handleRequest turns RequestData into an OkHttp
 * request, enqueues it and reports an Answer to the ResultListener on the main looper. execute
 * wraps the same path in a Flow that emits one response or fails with HttpException. A network
 * failure is reported as an error with status 0 and the exception's message.
 */
package http

import android.os.Handler
import android.os.Looper
import http.request.HttpResponse
import http.request.RequestData
import http.request.RequestHandler
import http.request.ResultListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends the SDK's requests through [client]; answers arrive on the main thread, a 4xx or 5xx
 * answer as an error.
 */
class UsabillaHttpClient(private val client: OkHttpClient = OkHttpClient()) : RequestHandler {

    /**
     * Posting through this handler moves OkHttp's background callbacks onto the main thread, so
     * listeners may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun handleRequest(requestObj: RequestData, listener: ResultListener) {
        // An empty body becomes no body for GET and DELETE and a zero-byte JSON body for other
        // methods. OkHttp rejects a body on GET and requires one for methods such as POST.
        val body = requestObj.getBody().takeIf { it.isNotEmpty() }?.toRequestBody(JSON)
            ?: if (requestObj.getMethod() == "GET" || requestObj.getMethod() == "DELETE") null else ByteArray(0).toRequestBody(JSON)
        // Headers are set with header(), so a name given twice keeps its last value.
        val request = Request.Builder()
            .url(requestObj.getUrl())
            .apply { requestObj.getHeaders().forEach { (name, value) -> header(name, value) } }
            .method(requestObj.getMethod(), body)
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With no response, the answer has status 0, empty headers and body, and the
                // exception message as its error, which HttpException then shows.
                val answer = Answer(0, emptyMap(), "", e.message ?: e.toString())
                mainHandler.post { listener.onError(answer) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read, and that read happens here on
                // OkHttp's thread, not the main thread. The error message is kept only for
                // unsuccessful codes.
                val answer = response.use {
                    Answer(it.code, it.headers.toMap(), it.body?.string().orEmpty(), it.message.takeIf { _ -> !it.isSuccessful })
                }
                mainHandler.post {
                    // Only 400 to 599 count as errors. A 304, for example, reaches onSuccess even
                    // though it carries an error message.
                    if (answer.getStatusCode() in 400 until 600) listener.onError(answer) else listener.onSuccess(answer)
                }
            }
        })
    }

    /**
     * Emits the answer to [request] and completes; an error answer fails the flow.
     */
    fun execute(request: RequestData): Flow<HttpResponse> = callbackFlow {
        // Each collection sends a new request. Success emits the answer and closes the flow
        // normally, while an error closes it with HttpException, which the collector sees thrown.
        handleRequest(request, object : ResultListener {
            override fun onSuccess(response: HttpResponse) {
                trySend(response)
                close()
            }

            override fun onError(response: HttpResponse) {
                close(HttpException(response))
            }
        })
        // Suspends until one of the listener callbacks closes the channel.
        awaitClose()
    }

    /**
     * An answer, or no answer (status 0) when the server couldn't be reached.
     */
    private class Answer(
        private val statusCode: Int,
        private val headers: Map<String, String>,
        private val body: String,
        private val errorMessage: String?,
    ) : HttpResponse {
        override fun getHeaders(): Map<String, String> = headers

        override fun getBody(): String = body

        override fun getErrorMessage(): String? = errorMessage

        override fun getStatusCode(): Int = statusCode
    }

    /**
     * One media type, shared by every request body.
     */
    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

/**
 * The server answered [response] with an error, or didn't answer.
 */
class HttpException(val response: HttpResponse) :
    Exception("HTTP ${response.getStatusCode()}: ${response.getErrorMessage() ?: response.getBody()}")
