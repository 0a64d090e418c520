package app.versioninfo

import java.time.ZonedDateTime

/**
 * A service status (such as planned maintenance) that is in force from startTime to endTime.
 */
data class VersionStatus(
    val title: String,
    val description: String,
    val actionType: String,
    val startTime: ZonedDateTime,
    val endTime: ZonedDateTime,
)
