package menu.logging

import kirk.events.LogLevel
import kirk.logging.KirkLogger
import java.util.concurrent.CancellationException

class MenuLogger(private val kirk: KirkLogger, private val restaurantSeoName: String, private val origin: String) {

    companion object {
        /**
         * Shared by every MenuLogger and copied into each log entry. It stays empty until
         * something assigns it.
         */
        var menuVersion = ""
    }

    /**
     * Log to kirk with menu log data
     *
     * @param message The message to be logged
     * @param logType The [LogLevel], [LogLevel.ERROR] by default
     */
    fun log(message: String, logType: LogLevel = LogLevel.ERROR) {
        kirk.log(createLog(restaurantSeoName, message, origin, logType))
    }

    fun logError(message: String) {
        log(message, LogLevel.ERROR)
    }

    fun logError(message: String, error: Throwable) {
        // CancellationException signals a cancelled coroutine rather than a failure, so it is not
        // reported as an error.
        if (!error.isCancellation) {
            kirk.log(createErrorLog(restaurantSeoName, message, origin, error))
        }
    }

    private val Throwable.isCancellation: Boolean
        get() = this is CancellationException
}
