package viewmodel

/** Where the consumer-help flow sheet is: waiting, loading a step, showing it, or failed. */
data class ConsumerHelpState(val status: Status) {
    enum class Status {
        IDLE,
        LOADING,
        ERROR,
        SUCCESS,
    }
}
