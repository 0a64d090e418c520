package versioninfo

/**
 * The service information file as served (service-information-en_NZ.json and the others).
 */
data class VersionInformation(
    val minimumSupportedVersion: Long?,
    val minimumRecommendedVersion: Long?,
    val minimumSDKVersion: Int?,
    val statuses: List<Status>?,
) {
    /**
     * A service status; startTime and endTime are ISO-8601 date-times.
     */
    data class Status(
        val type: String?,
        val title: String?,
        val message: String?,
        val startTime: String?,
        val endTime: String?,
    )
}
