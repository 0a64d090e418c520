package app.location

/**
 * What a location permission or settings request ended with: None when precise location is
 * granted, ApproximateOnly when only coarse location is, NoPermission when neither is, and
 * GPSSettings after the device location settings dialog.
 */
enum class LocationPermissionStatus {
    None,
    ApproximateOnly,
    NoPermission,
    GPSSettings
}
