package app.config

import android.app.Application
import android.os.Build
import app.debug.DebugPreferences

/**
 * Return the package name of the source from which the app was installed, or an error that occurred
 */
fun getInstallerPackage(
    application: Application,
    debugPreferences: DebugPreferences,
): Result<String?> {
    // When a debug override is set, it is returned and the package manager is never queried.
    debugPreferences.installerPackageOverride()?.let { return Result.success(it) }
    val packageManager = application.packageManager
    val packageName = application.packageName
    return runCatching {
        // getInstallerPackageName is deprecated from API 30. Any exception from either lookup
        // becomes a failed Result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            packageManager.getInstallerPackageName(packageName)
        }
    }
}

/**
 * Return true if Mercedes mode is enabled in the debug preferences or the device is made by Mercedes-Benz
 */
fun isDebugOrMercedes(debugPreferences: DebugPreferences, buildManufacturer: String): Boolean =
    debugPreferences.isMercedesModeEnabled() || buildManufacturer == "Mercedes-Benz"
