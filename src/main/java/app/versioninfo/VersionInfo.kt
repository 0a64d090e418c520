package app.versioninfo

/**
 * The service information of one country: the lowest app versions that are supported and
 * recommended, the lowest Android SDK, and the service statuses with their time windows.
 */
data class VersionInfo(
    val minimumSupportedVersion: Long,
    val minimumRecommendedVersion: Long,
    val minimumSDKVersion: Int,
    val statuses: List<VersionStatus>,
)
