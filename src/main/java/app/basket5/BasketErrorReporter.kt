package app.basket5

import app.basketlogging.BasketLoggerInfo
import app.logevents.LogEvent
import kirk.logging.KirkLogger
import java.util.concurrent.CancellationException

class BasketErrorReporter(
    private val kirk: KirkLogger
) {
    /**
     * Matches java.util.concurrent.CancellationException and subclasses, which on the JVM include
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
            // Each report logs a freshly built event.
            kirk.log(
                BasketLogHelper.addBasketErrorDetails(
                    captainsLog = LogEvent(),
                    basketLoggerInfo = basketLoggerInfo,
                    error = error
                )
            )
        }
    }
}
