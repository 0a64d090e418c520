/*
 * Implements every CrashLogger method as an immediate return that ignores its arguments, touching
 * no SDK or exception handler.
 */
package app.crashreport

object NoOpCrashLogger : CrashLogger {

    override fun setUserId(id: String) = Unit

    override fun setCustomKey(key: CrashLogger.CrashLogKey, value: Any?) = Unit

    override fun setCountryCode(simpleCountryCode: String) = Unit

    override fun logMessage(tag: String?, message: String?) = Unit

    override fun logException(exception: Throwable) = Unit
}
