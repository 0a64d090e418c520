package receiver

import app.crashreport.CrashLogger

/**
 * Runs when this app was replaced by an update: notes the update in the crash log, so reports
 * that follow show it.
 */
class PackageReplacedDelegate(private val crashLogger: CrashLogger) {

    fun onPackageReplaced() {
        crashLogger.logMessage("PackageReplacedReceiver", "App updated")
    }
}
