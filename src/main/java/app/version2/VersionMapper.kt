package app.version2

import app.versioninfo.VersionInfo
import app.versioninfo.VersionStatus
import java.time.ZonedDateTime
import versioninfo.VersionInformation

/**
 * Maps the served service information to the app's [VersionInfo]. A missing limit is no limit, and a
 * status without both times is dropped.
 */
object VersionMapper {

    fun map(information: VersionInformation): VersionInfo = VersionInfo(
        minimumSupportedVersion = information.minimumSupportedVersion ?: 0L,
        minimumRecommendedVersion = information.minimumRecommendedVersion ?: 0L,
        minimumSDKVersion = information.minimumSDKVersion ?: 0,
        statuses = information.statuses.orEmpty().mapNotNull { status ->
            val startTime = status.startTime ?: return@mapNotNull null
            val endTime = status.endTime ?: return@mapNotNull null
            VersionStatus(
                title = status.title.orEmpty(),
                description = status.message.orEmpty(),
                actionType = status.type.orEmpty(),
                startTime = ZonedDateTime.parse(startTime),
                endTime = ZonedDateTime.parse(endTime),
            )
        },
    )
}
