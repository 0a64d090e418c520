package app.notifications.logging

/**
 * Receives the push handling log lines.
 */
fun interface LogListener {
    fun onLog(message: String)
}
