package app.location

/**
 * The location permission is not granted; once permanently denied the system no longer asks.
 */
class LocationPermissionException(val isPermanentlyDenied: Boolean) : Exception()
