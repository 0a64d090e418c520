/*
 * Fills a LogEvent's fields from the BasketLoggerInfo and the throwable, then returns the same
 * event, so a caller can pass it straight to a logger.
 */
package app.basket5

import android.util.Log
import app.basketlogging.BasketLoggerInfo
import kirk.events.LogEvent

object BasketLogHelper {

    fun addBasketErrorDetails(
        captainsLog: LogEvent,
        basketLoggerInfo: BasketLoggerInfo,
        error: Throwable
    ): LogEvent {
        captainsLog.fields["Module"] = "BasketApi"
        // A null error.message becomes text: an info message of "save failed" gives "save failed
        // null".
        captainsLog.fields["Message"] = basketLoggerInfo.message + " " + error.message
        captainsLog.fields["ErrorType"] = basketLoggerInfo.errorType
        captainsLog.fields["ErrorTypeInner"] = basketLoggerInfo.errorTypeInner
        captainsLog.fields["Location"] = basketLoggerInfo.location.toString()
        captainsLog.fields["Origin"] = basketLoggerInfo.origin.toString()
        captainsLog.fields["StackTrace"] = Log.getStackTraceString(error)
        return captainsLog
    }
}
