/*
 * Converts a Result2 carrying a RequestError into an Either of NetworkCallError. A success value
 * becomes Right unchanged, and each failure kind becomes its matching network error as Left.
 */
package app.mapper

import fp.core.left
import fp.core.right
import fp.core.Either
import network.NetworkCallError
import network.NetworkCallError.ConnectionError
import network.NetworkCallError.HttpError
import network.NetworkCallError.UnexpectedError
import request.ConnectionFailure
import request.HttpFailure
import request.RequestError
import request.UnexpectedFailure
import result.Result2 as Result

fun <T> toResult(either: Result<RequestError, T>): Either<NetworkCallError, T> = when (either) {
    is Result.Success -> either.value.right()
    is Result.Failure -> {
        // The when is used as an expression with no else branch, so it must cover every
        // RequestError subtype. HTTP failures keep their status code, body and message, while the
        // other two keep only their cause.
        val networkError = when (val requestError = either.value) {
            is HttpFailure -> HttpError(
                statusCode = requestError.statusCode,
                body = requestError.responseBody,
                message = requestError.message
            )

            is ConnectionFailure -> ConnectionError(requestError.cause)
            is UnexpectedFailure -> UnexpectedError(requestError.cause)
        }
        left(networkError)
    }
}
