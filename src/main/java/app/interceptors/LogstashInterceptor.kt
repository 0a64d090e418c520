/*
 * Times each HTTP call and sends one HttpCallEvent to KirkLogger with method, URL, status,
 * duration, network type, screen name and selected headers. It first reads three marker headers
 * from the request and strips them, so only their values reach the event, not the server. For
 * status 400 and above it adds up to 2048 bytes of the response body and the request body. When
 * the Error-Reponse marker is present on an unsuccessful response, it also parses fault and trace
 * ids from the body. Body reads work on buffered or peeked copies, so the caller gets the response
 * back with its body unread.
 */
package app.interceptors

import android.net.ConnectivityManager
import app.crashreport.AppVersion
import app.crashreport.DebugLog
import app.network.NetworkErrorMapper
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.logging.HandledException as HandledExceptionEvent
import kirk.events.HttpCallEvent
import kirk.logging.KirkLogger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import util.TextChecks

/**
 * Interceptor for API response data extraction. Also calculates `ResponseTime`.
 */
class LogstashInterceptor internal constructor(
    private val kirk: KirkLogger,
    private val connectivityManager: ConnectivityManager,
    private val networkErrorResponseMapper: NetworkErrorMapper
) : Interceptor {




    /**
     * The result is "type-subtype" when the subtype has text, for example "MOBILE-LTE". Otherwise
     * it is just the type name, or null when there is no active network.
     */
    private fun getNetworkType(connectivityManager: ConnectivityManager): String? {
        val netInfo = connectivityManager.activeNetworkInfo
        var inetType: String? = null
        if (netInfo != null) {
            inetType = if (TextChecks.hasText(netInfo.subtypeName)) {
                String.format(
                    Locale.ENGLISH,
                    "%s-%s",
                    netInfo.typeName,
                    netInfo.subtypeName
                )
            } else {
                netInfo.typeName
            }
        }
        return inetType
    }

    /**
     * Extract request body for further Logstash processing.
     */
    private fun readRequestBody(request: Request): String {
        var body = ""
        try {
            // The body is written into a separate buffer. A request without a body gives "", and
            // an IOException also leaves "".
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            body = buffer.readUtf8()
        } catch (e: IOException) {
            // Intentionally do nothing.
        }
        return body
    }

    /**
     * Get response body for further Logstash processing.
     */
    private fun readResponseBody(response: Response): String? {
        try {
            // Returns null for responses without a body, such as HEAD or 204.
            if (!response.promisesBody()) return null

            val body: ResponseBody = response.body!!
            val source: BufferedSource = body.source()
            // Loads the whole body into the source's buffer without consuming it. Reading a clone
            // then leaves the original readable downstream.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer
            val contentEncoding: String? = response.headers["Content-Encoding"]
            // A gzip body is decompressed from a clone into a fresh buffer, so the original buffer
            // stays compressed.
            if ("gzip".equals(contentEncoding, true)) {
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            // Uses the charset from the Content-Type header, or UTF-8 when the header or its
            // charset is absent.
            var charset: Charset? = utf8Charset
            val contentType: MediaType? = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(utf8Charset)
            }
            return buffer.clone().readString(charset!!)
        } catch (e: IOException) {
            // A read failure is only debug-logged, and the method returns null.
            DebugLog.logFormattedDebug("LogstashInterceptor", e.message, e)
        }
        return null
    }

    /**
     * Extract limited response body for Logstash logging if response has error code >= 400.
     */
    private fun peekResponseBody(response: Response): String {
        // peekBody copies at most 2048 bytes without consuming the body, and the copy is decoded
        // as UTF-8 whatever the content type. A 5000-byte error body gives its first 2048 bytes.
        val source: BufferedSource = response.peekBody(2048L).source()
        source.request(2048L)
        return source.buffer.readString(StandardCharsets.UTF_8)
    }

    /**
     * Entry point for Logstash interception.
     */
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val screenName = request.headers["screen_name"]

        // Only whether this header is present matters. Its value is not used.
        val hasErrorReponseArg = request.headers["Error-Reponse"] != null

        val grantTypeHeader = request.headers["Grant-Type-Marker-Header"]
        val newRequest = request.newBuilder()
            .removeHeader("Error-Reponse")
            .removeHeader("screen_name")
            .removeHeader("Grant-Type-Marker-Header")
            .build()

        // The timing covers only the rest of the chain and the network call.
        val requestStartNanos = System.nanoTime()
        val response = try {
            chain.proceed(newRequest)
        } catch (ioException: IOException) {
            // A transport failure is logged as a handled exception and rethrown, and no
            // HttpCallEvent is sent.
            kirk.logHandledException(HandledExceptionEvent(ioException))
            throw ioException
        }
        val requestDuration = System.nanoTime() - requestStartNanos
        // For example, 250,000,000 ns becomes 250 ms.
        val responseTime = TimeUnit.NANOSECONDS.toMillis(requestDuration)

        // Logstash message setup.
        val event = HttpCallEvent(
            method = request.method,
            responseCode = response.code,
            path = request.url.toString(),
            responseTime = responseTime
        )

        val cfRay: String? = response.headers["cf-ray"]
        val message = response.message
        // runCatching swallows any failure while handling the bodies. The event is still sent,
        // just without message or ids.
        runCatching {
            val errorBody = readResponseBody(response)
            if (hasErrorReponseArg && !response.isSuccessful) {

                // parseErrorBody can receive null when the body could not be read.
                val errorResponse = networkErrorResponseMapper.parseErrorBody(errorBody)
                errorResponse?.let {
                    event.faultId = errorResponse.faultId
                    event.traceId = errorResponse.traceId

                }
            }
            // Error responses use the body prefix as the message and attach the request body.
            // Other responses use the HTTP reason phrase.
            if (response.code >= 400) {
                event.message = peekResponseBody(response)
                event.requestBody = readRequestBody(request)
            } else {
                event.message = message
            }

        }

        val networkType = getNetworkType(connectivityManager)
        // Null or empty network types are left off the event.
        if (networkType != null && networkType.isNotEmpty()) {
            event.networkType = networkType
        }

        // Falls back to the app version when the request had no screen_name header.
        event.screenName = screenName ?: AppVersion.version

        // The grant type and cf-ray properties are added only when their header values are
        // non-empty.
        if (grantTypeHeader != null && grantTypeHeader.isNotEmpty()) {
            event.properties["GrantType"] = grantTypeHeader
        }

        if (cfRay != null && cfRay.isNotEmpty()) {
            event.properties["headers.app.cf_ray"] = cfRay
        }

        // Actually logstash logging.
        kirk.logHttpCall(event)

        // The response goes back unchanged, since the bodies were only read from buffered or
        // peeked copies.
        return response
    }

    companion object {
    }
}
