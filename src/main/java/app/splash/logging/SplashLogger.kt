package app.splash.logging

import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger

/**
 * Sends the splash screen's milestones, such as the route it resolved, to the Kirk log.
 */
class SplashLogger(private val kirk: KirkLogger) {

    fun log(message: String) {
        // Every entry is tagged with the Splash module and logged at info level.
        kirk.log(LogEvent().apply {
            fields["Module"] = "Splash"
            fields["Message"] = message
            fields["je_logtype"] = LogLevel.INFO.logType
        })
    }
}
