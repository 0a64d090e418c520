/*
 * Classifies network failures as no connection, an HTTP status code, or unknown.
 */
package app.menu.recommendations

sealed class NetworkError {
    object NoConnection : NetworkError()
    data class HttpError(val code: Int) : NetworkError()
    object UnknownError : NetworkError()
}
