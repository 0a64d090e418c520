/*
 * Provides a static logging surface, callable from Java, on which every method writes nothing. The
 * plain overloads return Unit at once. The formatting and stack-trace methods do work only while
 * enabled is true, which setEnabled controls. That work is to build the message string and then
 * drop it. So enabling the flag adds formatting cost and possible format exceptions, but still
 * produces no output.
 */
package app.crashreport

import android.util.Log

object DebugLog {

    /**
     * Starts false, so the guarded methods below do nothing until setEnabled(true) is called.
     */
    private var enabled: Boolean = false

    @JvmStatic
    fun logVerbose(message: String) = Unit

    @JvmStatic
    fun logDebug(message: String) = Unit

    @JvmStatic
    fun logWarning(activityName: String?, message: String) = Unit

    @JvmStatic
    fun logError(activityName: String?, message: String) = Unit

    @JvmStatic
    fun logTrace(mainActivity: String?, message: String) = Unit

    @JvmStatic
    fun logInfo(mainActivity: String?, message: String) = Unit

    @JvmStatic
    fun i(tag: String?, message: String) = Unit

    @JvmStatic
    fun e(message: String) = Unit

    @JvmStatic
    fun e(tag: String?, message: String) = Unit

    @JvmStatic
    fun log(tag: String?, message: String) = Unit

    @JvmStatic
    fun log(tag: String?, title: String, message: String) = Unit

    @JvmStatic
    fun logTitled(tag: String?, title: String, message: String) = Unit

    @JvmStatic
    fun logDebug(tag: String?, message: String?, throwable: Throwable?) = Unit

    @JvmStatic
    fun logFormatted(
        activityName: String?,
        format: String?,
        vararg objects: Any?,
    ) {
        if (enabled) {
            // A null format throws NullPointerException from !!, and arguments that don't fit the
            // format raise an IllegalFormatException.
            val message = String.format(format!!, *objects)
        }
    }

    // Formats as "[stateName] format"
    @JvmStatic
    fun logTagged(activityName: String?, stateName: String?, format: String? = "") {
        if (enabled) {
            // The state name and format text are passed as arguments, not as the pattern. For
            // "Idle" and "ready" this yields "[Idle] ready", and a % inside either string is never
            // interpreted.
            logFormatted(activityName, "[%s] %s", stateName, format)
        }
    }

    @JvmStatic
    fun logStateFormatted(
        activityName: String?,
        stateName: String?,
        format: String?,
        vararg objects: Any?,
    ) {
        if (enabled) {
            val message = String.format(format!!, *objects)
            // The prefix is added after formatting, so stateName is inserted as plain text.
            val fullMessage = "[$stateName] $message"
        }
    }

    @JvmStatic
    fun logFormattedDebug(mainActivity: String?, format: String?, vararg objects: Any?) {
        if (enabled) {
            val message = String.format(format!!, *objects)
        }
    }

    @JvmStatic
    fun logThrowable(ex: Throwable?) {
        if (enabled) {
            Log.getStackTraceString(ex)
        }
    }

    @JvmStatic
    fun logStackTrace(mainActivity: String?, ex: Throwable?) {
        if (enabled) {
            Log.getStackTraceString(ex)
        }
    }

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
