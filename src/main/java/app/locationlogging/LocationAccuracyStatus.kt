package app.locationlogging

/**
 * Why a location lookup gave no usable fix.
 */
enum class LocationAccuracyStatus {
    NULL_LOCATION,
    TIMEOUT,
    EXCEPTION,
    INACCURATE,
    STALE,
    INACCURATE_AND_STALE
}
