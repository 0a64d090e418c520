package app.crashreport

/**
 * Leaves a breadcrumb message under the given tag in the crash reports.
 */
fun CrashLogger.log(tag: String?, message: String?) {
    logMessage(tag, message)
}
