/*
 * Registers a LogListener by adding it to the shared loggers collection.
 */
package app.notifications

import logging.LogListener
import app.notifications.logging.loggers

object LoggerRegistry {
    fun addLogger(logger: LogListener) {
        loggers.add(logger)
    }
}
