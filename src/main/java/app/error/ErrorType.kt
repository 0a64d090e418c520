package app.error

/**
 * The backend's code for why a call failed, such as "BasketNotFound". Empty when it is not known.
 */
data class ErrorType(val code: String) {

    companion object {
        fun unknown(): ErrorType = ErrorType("")
    }
}
