/*
 * setCustomKey keys its values by CrashLogger.CrashLogKey and takes null as a value.
 */
package reporting

import app.crashreport.CrashLogger

/**
 * The crash reporting service (Crashlytics) behind ProductionCrashLogger.
 */
interface CrashReportingSdk {
    fun setUserId(id: String)

    fun setCustomKey(key: CrashLogger.CrashLogKey, value: Any?)

    fun setCountryCode(simpleCountryCode: String)

    fun didCrashOnPreviousExecution(): Boolean

    fun recordException(throwable: Throwable)

    fun log(message: String)
}
