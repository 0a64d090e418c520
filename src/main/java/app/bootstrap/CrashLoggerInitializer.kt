/*
 * Tags crash reports with a bootstrap-ready flag and the default locale as text, such as en_GB,
 * read once when initialize runs.
 */
package app.bootstrap

import app.crashreport.CrashLogger
import startup.Initializer
import java.util.Locale

class CrashLoggerInitializer(
    private val crashLogger: CrashLogger
) : Initializer {

    override fun initialize() {
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.BOOTSTRAP_READY, true)
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.USER_LOCALE, Locale.getDefault().toString())
    }
}
