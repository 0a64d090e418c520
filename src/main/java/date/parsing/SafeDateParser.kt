package date.parsing

import app.crashreport.CrashLogger
import time.formatting.toEpochMillis
import java.time.format.DateTimeParseException

/**
 * Reads an ISO 8601 timestamp with a zone offset as epoch milliseconds without throwing: a
 * missing timestamp gives 0, an unreadable one is logged and gives 0.
 */
class SafeDateParser(private val crashLogger: CrashLogger) {

    fun parse(date: String?): Long {
        if (date.isNullOrEmpty()) return 0L
        return try {
            date.toEpochMillis()
        } catch (exception: DateTimeParseException) {
            crashLogger.logException(exception)
            0L
        }
    }
}
