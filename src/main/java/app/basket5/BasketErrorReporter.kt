/*
 * Sends basket failures to the injected KirkLogger and skips cancellations. report builds a fresh
 * LogEvent through BasketLogHelper, while log adds a stack trace to an event the caller has
 * already built.
 */
package app.basket5

import app.basketlogging.BasketLoggerInfo
import kirk.events.LogEvent
import kirk.logging.KirkLogger
import logging.ErrorLogEvent
import android.util.Log
import java.util.concurrent.CancellationException

class BasketErrorReporter(
    private val kirk: KirkLogger
) {
    /**
     * Matches java.util.concurrent.CancellationException and its subclasses, which include
     * coroutine cancellation.
     */
    private fun Throwable.isCancellation(): Boolean {
        return this is CancellationException
    }

    // Cancelled work is not reported.
    fun report(
        basketLoggerInfo: BasketLoggerInfo,
        error: Throwable
    ) {
        if (!error.isCancellation() && !error.isCancellation()) {
            kirk.log(
                BasketLogHelper.addBasketErrorDetails(
                    captainsLog = LogEvent(),
                    basketLoggerInfo = basketLoggerInfo,
                    error = error
                )
            )
        }
    }

    /**
     * Logs a failed call with its stack trace. Cancelled work is not logged.
     */
    fun log(event: ErrorLogEvent, error: Throwable) {
        if (!error.isCancellation()) {
            // Writes into the caller's own event and overwrites any StackTrace field it already
            // had.
            event.fields["StackTrace"] = Log.getStackTraceString(error)
            kirk.log(event)
        }
    }
}
