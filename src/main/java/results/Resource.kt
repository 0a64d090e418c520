package results

/**
 * A value with its loading status. REFRESHING is a pull-to-refresh of a list that stays shown;
 * an error carries its kind and cause.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null,
    val errorType: ErrorType? = null,
) {
    enum class Status { SUCCESS, ERROR, LOADING, REFRESHING }

    enum class ErrorType { NETWORK, SERVER, UNKNOWN }
}
