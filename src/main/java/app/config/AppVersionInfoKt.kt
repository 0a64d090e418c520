package app.config

import android.app.Application

/**
 * Reads this application's own PackageInfo and wraps it as an AppVersionInfo. A missing
 * versionName becomes "DEV". Lookup failures propagate to the caller.
 */
fun Application.toVersionInfo(): AppVersionInfo {
    val pkgName = packageName
    val pkgInfo = packageManager.getPackageInfo(pkgName, 0)

    return object : AppVersionInfo {
        override val versionName: String = pkgInfo.versionName ?: "DEV"
        override val packageName: String = pkgName
        private val versionCode: Int = pkgInfo.versionCode
    }

}
