package logging

/**
 * Receives the push handling log lines. The message is built only when the listener invokes
 * [logMessage].
 */
fun interface LogListener {
    fun onLog(tag: String, logMessage: () -> String)
}
