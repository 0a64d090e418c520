/*
 * Runs a message-building lambda only while the KirkLogger debug flag is on.
 */
package kirk.logging

import com.renvalio.kirk.KirkJobService

object DebugLog {

    private val tag = KirkJobService::class.java.simpleName

    fun log(message: () -> String) {
        logIfDebug(message)
    }

    private fun logIfDebug(message: () -> String) {
        // The lambda is not evaluated at all when debug is off.
        if (KirkLogger.debug) {
            message.invoke()
        }
    }
}
