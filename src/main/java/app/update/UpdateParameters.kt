package app.update

import app.versioninfo.VersionInfo

/**
 * What the app status check decides on: the installed app version, the service information, and
 * whether to prompt the download of the other country's app.
 */
data class UpdateParameters(
    val currentAppVersion: Long,
    val versionInfo: VersionInfo,
    val promptOtherTenantDownload: Boolean,
)
