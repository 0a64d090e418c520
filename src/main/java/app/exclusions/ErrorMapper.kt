/*
 * Sorts a throwable from a network call into a NetworkError variant, carrying its message, or an
 * empty string when the message is null.
 */
package app.exclusions

import app.connection.NetworkError

import java.io.IOException

import retrofit2.HttpException

class ErrorMapper {
    fun toError(throwable: Throwable): NetworkError = when (throwable) {
        is HttpException -> {
            // Besides the message, the HTTP case keeps the status code and the error body text,
            // using an empty string when there is no response or body.
            NetworkError.HttpError(
                throwable.message ?: "",
                throwable.code(),
                throwable.response()?.errorBody()?.string() ?: ""
            )
        }
        is UnsupportedOperationException -> NetworkError.UnsupportedEndpointError(throwable.message ?: "")
        is IOException -> NetworkError.ConnectionError(throwable.message ?: "")
        else -> NetworkError.UnknownError(throwable.message ?: "")
    }
}
