/*
 * Builds an immutable snapshot of the installed app and device: create reads the package's version
 * data from PackageManager, combines it with the device model, manufacturer and OS release, and
 * builds a bracketed user-agent string. fetchPackageInfo is the only PackageManager access and
 * lets lookup failures escape, so create either returns a complete AppInfo or throws. deviceType
 * is never set by create and always keeps its "Android" default.
 */
package app.config

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

data class AppInfo(
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val buildModel: String,
    val deviceType: String = "Android",
    val userAgent: String,
    val buildManufacturer: String,
) {

    companion object {

        /**
         * Passes flags 0, so only the basic PackageInfo is requested. A NameNotFoundException is
         * rethrown unchanged and aborts create.
         */
        private fun fetchPackageInfo(
            packageManager: PackageManager,
            packageName: String,
        ): PackageInfo {
            try {
                return packageManager.getPackageInfo(
                    packageName,
                    0,
                )
            } catch (e: PackageManager.NameNotFoundException) {
                AppInfo::class.simpleName
                e.message
                throw e
            }
        }

        /**
         * The field values come from three places: the application (package name), PackageInfo
         * (version code and name) and static Build fields (model, release, SDK level,
         * manufacturer).
         */
        fun create(application: Application): AppInfo {
            val packageName = application.packageName
            val packageManager = application.packageManager
            val packageInfo = fetchPackageInfo(packageManager, packageName)

            // Basic App Info
            val versionCode: Long = packageInfo.versionCode.toLong()
            // A null versionName becomes an empty string here, and a null model becomes
            // "Unspecified".
            val versionName: String = packageInfo.versionName ?: ""
            val buildModel = Build.MODEL ?: "Unspecified"
            // Fills the version name, device model, OS release and API level in that order.
            // Locale.ENGLISH keeps the formatting independent of the device's default locale.
            val userAgent = String.format(
                Locale.ENGLISH,
                "[DISHLY-APP/%s/Android - %s - %s (API %s)]",
                packageInfo.versionName,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
            )

            // Device Info
            val buildManufacturer: String = Build.MANUFACTURER

            return AppInfo(
                packageName = packageName,
                versionCode = versionCode,
                versionName = versionName,
                buildModel = buildModel,
                userAgent = userAgent,
                buildManufacturer = buildManufacturer,
            )
        }
    }
}
