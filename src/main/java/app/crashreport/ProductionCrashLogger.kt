/*
 * Sends crash data to a CrashReportingSdk and handled errors to KirkLogger, and chains crash-loop
 * handling into the uncaught-exception handler. setCountryCode is the initialiser. It installs
 * that handler and, if the SDK reports a crash on the previous run, asks CrashLoopDetector to wipe
 * data when the app is looping. The handler records the crash with the detector, logs it to Kirk,
 * and then passes it to the handler that was the default when this logger was built.
 */
package app.crashreport

import errors.GenericError
import kirk.logging.KirkLogger
import reporting.CrashReportingSdk

class ProductionCrashLogger(
    private val kirk: KirkLogger,
    private val crashlyticsSdk: CrashReportingSdk,
    private val crashLoopDetector: CrashLoopDetector,
    defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler(),
    private val registerExceptionHandler: () -> Unit = {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            crashLoopDetector.onCrash()
            kirk.logException(GenericError(throwable))
            defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
        }
    },
) : CrashLogger, () -> String {

    override fun setUserId(id: String) {
        logLazy { "Setting user ID $id" }
        crashlyticsSdk.setUserId(id)
    }

    override fun setCustomKey(key: CrashLogger.CrashLogKey, value: Any?) {
        logLazy { "Logging custom key ${key.descriptiveName}" }
        crashlyticsSdk.setCustomKey(key, value)
    }

    override fun setCountryCode(simpleCountryCode: String) {
        logLazy { "Initialising application crash logger" }
        crashlyticsSdk.setCountryCode(simpleCountryCode)
        // Each call installs a new handler, and every such handler chains to the one captured at
        // construction.
        registerExceptionHandler()
        if (crashlyticsSdk.didCrashOnPreviousExecution()) {
            crashLoopDetector.deleteAppDataIfLooping()
        }
    }

    override fun logMessage(tag: String?, message: String?) {
        // A null tag becomes empty, giving ": text", and a null message appears as "null" in the
        // SDK log.
        logWithTag(tag.orEmpty(), message)
    }

    override fun logException(exception: Throwable) {
        logLazy { "Logging handled exception: $exception" }
        crashlyticsSdk.recordException(exception)
        kirk.logHandledException(GenericError(exception))
    }

    private fun logWithTag(tag: String, message: String?) {
        crashlyticsSdk.log("$tag: $message")
    }

    override fun invoke(): String = "ProductionCrashLogger"
}
