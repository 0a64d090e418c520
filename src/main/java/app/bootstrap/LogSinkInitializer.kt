/*
 * Registers a listener with the global LoggerRegistry whose onLog does nothing.
 */
package app.bootstrap

import app.crashreport.CrashLogger
import app.notifications.LoggerRegistry
import logging.LogListener
import startup.Initializer

internal class LogSinkInitializer(
    private val crashLogger: CrashLogger
) : Initializer {
    override fun initialize() {
        // The listener never calls logMessage, so message strings passed to it are never built.
        LoggerRegistry.addLogger(
            object : LogListener {
                // Discards all log output.
                override fun onLog(tag: String, logMessage: () -> String) {
                }
            }
        )
    }
}
