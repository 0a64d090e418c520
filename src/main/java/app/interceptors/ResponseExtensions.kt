/*
 * Throws HttpException for non-2xx Void responses, and reads the x-je-conversation header as null
 * or empty when it is absent.
 */
package app.interceptors

import retrofit2.HttpException
import retrofit2.Response

fun Response<Void>.checkSuccessful() {
    if (!isSuccessful) {
        throw HttpException(this)
    }
}

fun Response<*>.getConversationId(): String? = headers()["x-je-conversation"]
fun Response<*>.getConversationIdOrEmpty(): String = getConversationId() ?: ""
