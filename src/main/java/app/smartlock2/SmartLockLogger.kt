/*
 * Writes info-level events to the kirk logger, tagging each with the SmartLock module, the message
 * and the info log type.
 */
package app.smartlock2

import kirk.logging.KirkLogger
import kirk.events.LogEvent
import kirk.events.LogLevel

class SmartLockLogger(private val kirk: KirkLogger) {

    fun logInfo(message: String) {
        kirk.log(LogEvent().apply {
            fields["Module"] = "SmartLock"
            fields["Message"] = message
            fields["je_logtype"] = LogLevel.INFO.logType
        })
    }
}
