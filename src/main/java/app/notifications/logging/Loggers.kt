package app.notifications.logging

import java.util.concurrent.CopyOnWriteArrayList
import logging.LogListener

/**
 * The listeners every push log line goes to.
 */
val loggers: MutableList<LogListener> = CopyOnWriteArrayList()

/**
 * Hands every listener the message built from this value (built only by a listener that reads it)
 * and returns the value unchanged.
 */
inline fun <T> T.log(crossinline message: (T) -> String): T {
    loggers.forEach { it.onLog("Notifications") { message(this) } }
    return this
}
