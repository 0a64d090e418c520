package logging

import app.crashreport.DebugLog
import app.display.Config

/**
 * Logs the consumer-help customisation the help screens received.
 */
object CustomisationLogger {

    fun log(config: Config) {
        DebugLog.logDebug("Customisation config: $config")
    }

    fun logLiveChatAuthentication(enabled: Boolean) {
        DebugLog.logDebug("Live chat authentication enabled: $enabled")
    }
}
