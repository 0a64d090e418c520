/*
 * Closed set of network failure kinds, each with a message, where only HTTP failures also carry
 * the status code and error body text.
 */
package app.connection

sealed class NetworkError {
    data class UnknownError(val message: String) : NetworkError()
    data class ConnectionError(val message: String) : NetworkError()
    data class HttpError(val message: String, val code: Int, val errorBody: String) : NetworkError()
    data class UnsupportedEndpointError(val message: String) : NetworkError()
}
