package locationservice

/**
 * The device's location service gave no position (no fix, or none in time), as opposed to the
 * location permission being missing.
 */
class LocationServiceException(cause: Throwable) : Exception(cause)
