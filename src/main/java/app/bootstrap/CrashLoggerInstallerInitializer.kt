/*
 * Records the installer package name as a crash-report key.
 */
package app.bootstrap

import android.app.Application
import app.crashreport.CrashLogger
import startup.Initializer
import app.debug.DebugPreferences

class CrashLoggerInstallerInitializer(
    private val crashLogger: CrashLogger,
    private val getInstallerPackage: () -> Result<String?>
) : Initializer {

    /**
     * Binds the lookup to app.config.getInstallerPackage; the lambda runs only when initialize is
     * called.
     */
    constructor(
        application: Application,
        debugPreferences: DebugPreferences,
        crashLogger: CrashLogger
    ) : this(
        crashLogger,
        getInstallerPackage = {
            app.config.getInstallerPackage(application, debugPreferences)
        }
    )

    override fun initialize() {
        // A failed lookup becomes "error", and a null or blank name becomes "unknown", so
        // Result.success("  ") records unknown while a failed Result records error.
        val installerName = getInstallerPackage().getOrElse { ERROR }
            ?.takeUnless { it.isBlank() }
            ?: UNKNOWN
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.INSTALLER_PACKAGE, installerName)
    }

    private companion object {
        const val ERROR = "error"
        const val UNKNOWN = "unknown"
    }
}
