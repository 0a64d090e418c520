/*
 * Turns a Throwable from a service call into one AgeVerificationError by its runtime type, keeping
 * the HTTP status code and error body, or an exception message, where present.
 */
package ui

import retrofit2.HttpException
import java.io.IOException

class AgeVerificationErrorMapper {
    fun map(error: Throwable): AgeVerificationError {
        return when (error) {
            is HttpException -> {
                // A missing response or error body gives an empty errorBody; reading it with
                // string() consumes the body.
                AgeVerificationError.HttpError(
                    code = error.code(),
                    errorBody = error.response()?.errorBody()?.string().orEmpty(),
                )
            }
            is UnsupportedOperationException -> {
                AgeVerificationError.UnsupportedEndpointError(error.message.orEmpty())
            }
            is IOException -> {
                // Any IOException subtype lands here.
                AgeVerificationError.NetworkError
            }
            else -> {
                AgeVerificationError.UnknownError
            }
        }
    }
}
