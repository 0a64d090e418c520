package app.locationlogging

import kirk.events.LogLevel

/**
 * One location lookup: its kind, how long it took, and the quality of the fix it returned. A
 * report without an accuracy status describes a usable fix; one without an elapsed time timed out.
 */
data class LocationReport(
    val locationRequestType: LocationRequestType,
    val timeElapsedInMillis: Int? = null,
    val accuracy: Int? = null,
    val locationAgeInMillis: Long? = null,
    val locationIsRecent: Boolean? = null,
    val locationIsAccurate: Boolean? = null,
    val locationAccuracyStatus: LocationAccuracyStatus? = null,
    val exceptionLogLevel: LogLevel? = null,
    val cause: Throwable? = null,
)
