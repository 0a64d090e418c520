/*
 * Turns a failure into ErrorInfo: an HTTP error is parsed from its JSON error body, and any other
 * throwable gets a null status with the unknown error type.
 */
package app.basket3

import app.error.ErrorInfo
import app.error.ErrorType
import app.error.ErrorTypeMapper
import app.error.model.ErrorResponse
import com.google.gson.Gson
import retrofit2.HttpException

class HttpErrorMapper {

    private val gson = Gson()

    private fun mapHttpError(httpError: HttpException): ErrorInfo {
        return try {
            // The body is read once with string(); with no body, Gson returns null for a null
            // string, and the !! below then throws into the catch.
            val errorResponse = gson.fromJson(httpError.response()?.errorBody()?.string(), ErrorResponse::class.java)
            ErrorInfo(
                status = httpError.code(),
                errorType = ErrorTypeMapper.map(errorResponse!!),
                type = emptyIfNull(errorResponse.type),
                message = emptyIfNull(errorResponse.errors.firstOrNull()?.message)
            )
        } catch (e: Throwable) {
            // A parsing failure still keeps the HTTP status, so a 500 with an unreadable body
            // becomes status 500, unknown type and two empty strings.
            ErrorInfo(status = httpError.code(), ErrorType.unknown(), "", "")
        }
    }

    private fun emptyIfNull(errorType: String?): String = errorType ?: ""

    /**
     * Non-HTTP failures, such as I/O errors, carry no status because no response exists.
     */
    fun toErrorInfo(throwable: Throwable): ErrorInfo {
        return when (throwable) {
            is HttpException -> mapHttpError(throwable)
            else -> ErrorInfo(status = null, ErrorType.unknown(), "", "")
        }
    }
}
