/*
 * Sealed set of crash-log events, letting a `when` cover every case: none, a key plus message, a
 * message, or an exception.
 */
package startup.gate

import app.crashreport.CrashLogger

sealed class CrashLogEvent {
    object EmptyEvent : CrashLogEvent()
    data class CustomKey(
        val key: CrashLogger.CrashLogKey,
        val message: String
    ) : CrashLogEvent()
    data class Breadcrumb(val message: String) : CrashLogEvent()
    data class HandledException(val exception: Exception) : CrashLogEvent()
}
