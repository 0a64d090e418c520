/*
 * Sends an analytics event for every request whose Retrofit method, or the interface declaring it,
 * carries ApiLog. The event is api_success or api_error, named by the annotation's api value and
 * tagged with the conversation id header. Requests without the annotation pass through with no
 * event. The lookup is a constructor parameter, and the public constructor plugs in
 * getLoggingAnnotation.
 */
package app.interceptors

import analytics.EventLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import events.AnalyticsEventBuilder

/**
 * OkHttpClient interceptor for logging call info.
 */
class LoggingInterceptor internal constructor(
    private val eventLogger: EventLogger,
    private val loggingAnnotationOrNull: (Request) -> ApiLog?
) : Interceptor {

    /**
     * OkHttpClient logger constructor.
     *
     * @param eventLogger Used for logging analytic events.
     */
    constructor(eventLogger: EventLogger) : this(eventLogger, ::getLoggingAnnotation)

    /**
     * Send `api_error` analytic event.
     */
    private fun logApiError(
        apiName: String,
        conversationId: String,
        errorCode: Int,
        errorMessage: String? = null
    ) {
        // The event name and property keys are the constants at the end of the file. The error
        // message is only added when one is given.
        val event = AnalyticsEventBuilder.create(API_ERROR)
            .putString(PROPERTY_API_NAME, apiName)
            .putString(PROPERTY_API_CONVERSATION, conversationId)
            .putInt(PROPERTY_ERROR_CODE, errorCode)
        if (errorMessage != null) {
            event.putString(PROPERTY_ERROR_MESSAGE, errorMessage)
        }
        eventLogger.logEvent(event.build())
    }

    /**
     * Send `api_success` event.
     */
    private fun logApiSuccess(
        apiName: String,
        conversationId: String
    ) {
        val event = AnalyticsEventBuilder.create(API_SUCCESS)
            .putString(PROPERTY_API_NAME, apiName)
            .putString(PROPERTY_API_CONVERSATION, conversationId)
            .build()
        eventLogger.logEvent(event)
    }

    /**
     * Entry point for logger interception.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // With no annotation the chain proceeds directly and nothing is logged.
        val apiLog = loggingAnnotationOrNull(request) ?: return chain.proceed(request)

        return try {
            val response = chain.proceed(request)

            // isSuccessful covers codes 200 to 299. A 404, for example, is logged as api_error
            // with error_code 404. The conversation id comes from the response headers and is
            // empty when they lack it.
            if (response.isSuccessful) logApiSuccess(apiLog.api, getResponseConversationId(response))
            else logApiError(apiLog.api, getResponseConversationId(response), response.code)

            response
        } catch (e: IOException) {
            // With no response there is nothing to read headers from, so the conversation id comes
            // from the request, the code is -1 and a null message becomes empty. The exception is
            // rethrown so the caller still sees the failure.
            logApiError(
                apiName = apiLog.api,
                conversationId = getRequestConversationId(request),
                errorCode = -1,
                errorMessage = e.message.orEmpty()
            )
            throw e
        }
    }
}

/**
 * Event names and property keys shared by the two logging methods.
 */
internal const val API_ERROR = "api_error"
internal const val API_SUCCESS = "api_success"
internal const val PROPERTY_API_CONVERSATION = "api_conversationId"
internal const val PROPERTY_API_NAME = "api_name"
internal const val PROPERTY_ERROR_CODE = "error_code"
internal const val PROPERTY_ERROR_MESSAGE = "error_message"
