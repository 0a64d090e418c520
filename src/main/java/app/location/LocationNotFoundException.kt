package app.location

/**
 * The device's location was found, but no address answers for it.
 */
class LocationNotFoundException(cause: Throwable? = null) : Exception(cause)
