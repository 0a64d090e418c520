package app.interceptors

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * Get conversation id from request headers.
 */
internal fun getRequestConversationId(request: Request): String =
    request.headers.getConversationId()

/**
 * Get conversation id from response headers.
 */
internal fun getResponseConversationId(response: Response): String =
    response.headers.getConversationId()

/**
 * A missing header gives an empty string, never null.
 */
private fun Headers.getConversationId(): String =
    get("x-je-conversation").orEmpty()

/**
 * Get [ApiLog] annotation from request.
 */
internal fun getLoggingAnnotation(request: Request): ApiLog? {
    // Without a Retrofit Invocation tag the result is null. A method-level ApiLog wins over one on
    // the declaring interface.
    val invocation = request.tag(Invocation::class.java)
    return invocation?.let {
        val annotation = invocation.method().getAnnotation(ApiLog::class.java)
        annotation ?: run { invocation.method().declaringClass.getAnnotation(ApiLog::class.java) }
    }
}
