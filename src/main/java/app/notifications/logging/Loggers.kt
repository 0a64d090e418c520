package app.notifications.logging

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners every push log line goes to.
 */
val loggers: MutableList<LogListener> = CopyOnWriteArrayList()

/**
 * Sends the message built from this value to every listener and returns the value unchanged.
 */
inline fun <T> T.log(message: (T) -> String): T {
    if (loggers.isNotEmpty()) {
        val text = message(this)
        loggers.forEach { it.onLog(text) }
    }
    return this
}
