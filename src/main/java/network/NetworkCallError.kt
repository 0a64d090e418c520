package network

/**
 * Why a network call failed: the server answered with an error status, the connection failed, or
 * something else went wrong.
 */
sealed class NetworkCallError {

    data class HttpError(
        val code: Int,
        val message: String?,
        val body: String?,
    ) : NetworkCallError()

    data class ConnectionError(val throwable: Throwable) : NetworkCallError()

    data class UnexpectedError(val throwable: Throwable) : NetworkCallError()
}
