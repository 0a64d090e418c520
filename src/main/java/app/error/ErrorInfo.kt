package app.error

/**
 * What is known about a failed call. status is the HTTP status code, null when the call failed
 * before an answer came (no connection, timeout).
 */
data class ErrorInfo(
    val status: Int?,
    val errorType: ErrorType,
    val type: String,
    val message: String
) {
    val code: Int? get() = status
}
