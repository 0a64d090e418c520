/*
 * Models the kinds of network failure as a closed set. Each kind's toString gives a short
 * underscore-joined label; for example, HttpError(404, body) becomes HttpError_404, or
 * HttpError_404_<code> when the body's first error carries a code.
 */
package network.error

sealed class NetworkError {
    data class CustomError<out T>(val customError: T) : NetworkError() {
        override fun toString(): String {
            return "CustomError_$customError"
        }
    }

    data class UnsupportedEndpointError(private val message: String) : NetworkError() {
        override fun toString(): String {
            return "UnsupportedEndpointError_$message"
        }
    }

    data class HttpError(
        private val code: Int,
        private val error: NetworkResponseError?,
    ) : NetworkError() {
        override fun toString(): String {
            // Only the first error entry is read. A null body, an empty list, or a null or empty
            // code leaves just the status label.
            val errorCode = error
                ?.errors
                ?.firstOrNull()
                ?.errorCode
            val message = "HttpError_$code"
            return if (errorCode.isNullOrEmpty()) message else "${message}_$errorCode"
        }
    }

    object ConnectionError : NetworkError() {
        override fun toString(): String {
            return "ConnectionError"
        }
    }

    object UnknownError : NetworkError() {
        override fun toString(): String {
            return "UnknownError"
        }
    }
}
