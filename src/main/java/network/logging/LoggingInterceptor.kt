/*
 * Times each OkHttp call and reports it to the Kirk logger as an HttpCall with method, status
 * code, URL and latency. An IOException from the chain is logged as a handled exception and
 * rethrown, and no HttpCall is recorded for it. For status 400 and above, the response and request
 * bodies are attached. Otherwise only the status message is attached. Any error while reading the
 * bodies is swallowed, so the call is still logged and the response is still returned.
 */
package network.logging

import kirk.events.HandledException
import kirk.events.HttpCall
import kirk.logging.KirkLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

@Suppress(names = arrayOf("NestedBlockDepth"))
class LoggingInterceptor(
    private val kirk: KirkLogger
) : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        // The timer starts just before proceed, so the latency covers the rest of the chain,
        // including the network round trip.
        val startTimeNanoSeconds = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (exception: IOException) {
            kirk.logHandledException(HandledException(exception))
            throw exception
        }
        val endTimeNanoSeconds = System.nanoTime()
        // toMillis truncates, so 1,999,999 ns becomes 1 ms and 1,500,000,000 ns becomes 1500 ms.
        val durationMilliSeconds = TimeUnit.NANOSECONDS.toMillis(endTimeNanoSeconds - startTimeNanoSeconds)
        val call = HttpCall(request.method(), response.code(), url = request.url().toString(), latency = durationMilliSeconds)
        val message = response.message()

        runCatching {
            when {
                // A 404 or 503 takes this branch, while a 200 or 302 keeps only the status
                // message.
                response.code() >= HTTP_CLIENT_ERROR_RANGE_MINIMUM -> {
                    call.responseMessage = response.readResponseBody()
                    call.requestBody = request.readRequestBody()
                }

                else -> {
                    call.responseMessage = message
                }
            }
        }

        kirk.logHttpCall(httpCall = call)

        return response
    }

    private fun Response.readResponseBody(): String {
        // peekBody copies at most 2048 bytes without consuming the real body, so the caller can
        // still read the response returned below.
        val requestBody = this.peekBody(REQUEST_BODY_LIMIT)
        val source = requestBody.source()
        source.b(REQUEST_BODY_LIMIT)
        return source.buffer
            .readString(StandardCharsets.UTF_8)
    }

    private fun Request.readRequestBody(): String {
        return runCatching {
            val requestSnapshot = this.newBuilder().build()
            val bodyBuffer = Buffer()
            // A request without a body writes nothing, leaving the buffer empty.
            requestSnapshot.body()?.writeTo(bodyBuffer)
            bodyBuffer.U1()
        }.getOrDefault("")
    }

    private companion object {
        private const val REQUEST_BODY_LIMIT = 2048L
        private const val HTTP_CLIENT_ERROR_RANGE_MINIMUM = 400
    }
}
