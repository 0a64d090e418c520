/*
 * Sends app-support log events through KirkLogger, each tagged with Module "AppSupport". Every
 * public method goes through one private builder that sets Message, the log type from the level
 * and an optional EventType. The specialised methods all log at INFO and differ only in their
 * EventType string.
 */
package app.status

import kirk.logging.KirkLogger
import kirk.events.LogEvent
import kirk.events.LogLevel
class AppSupportLogger(private val kirk: KirkLogger) {

    private fun appSupportLogEvent(message: String, logLevel: LogLevel, eventType: String? = null) {
        kirk.log(LogEvent().apply {
            fields["Module"] = "AppSupport"
            fields["Message"] = message
            // EventType is added only when given, so events from logInfo carry no EventType field.
            eventType?.let {
                fields["EventType"] = it
            }
            fields["je_logtype"] = logLevel.logType
        })
    }

    fun logInfo(message: String) {
        appSupportLogEvent(message, logLevel = LogLevel.INFO)
    }

    fun logUnsupportedAndroid(message: String) {
        appSupportLogEvent(
            message,
            logLevel = LogLevel.INFO,
            eventType = "AndroidVersionNotSupported"
        )
    }

    fun logForceUpdate(message: String) {
        appSupportLogEvent(
            message,
            logLevel = LogLevel.INFO,
            eventType = "ForceUpdate"
        )
    }

    fun logOffline(message: String) {
        appSupportLogEvent(
            message,
            logLevel = LogLevel.INFO,
            eventType = "Offline"
        )
    }

    fun logRecommendUpdate(message: String) {
        appSupportLogEvent(
            message,
            logLevel = LogLevel.INFO,
            eventType = "RecommendUpdate"
        )
    }
}
