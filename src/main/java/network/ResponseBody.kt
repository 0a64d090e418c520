package network

import retrofit2.HttpException
import retrofit2.Response

/**
 * The body of a successful response. Throws HttpException for any status outside 200..299, and
 * IllegalStateException when a successful response has no body.
 */
fun <T> Response<T>.requireBody(): T {
    if (!isSuccessful) {
        throw HttpException(this)
    }
    return body() ?: throw IllegalStateException("Response ${code()} has no body")
}
