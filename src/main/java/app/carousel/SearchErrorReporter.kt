/*
 * Error handler that passes each reported throwable to the crash logger first and then to the
 * LogEvent logger.
 */
package app.carousel

import app.crashreport.CrashLogger
import serp.screen.verticals.ErrorHandler

class SearchErrorReporter(
    private val crashLogger: CrashLogger,
    private val searchKibanaLogger: LogEvent
) : ErrorHandler {
    override fun reportError(throwable: Throwable) {
        crashLogger.logException(throwable)
        searchKibanaLogger.logException(throwable)
    }
}
