package app.location

/**
 * The device gave no location fix.
 */
object LocationNotFoundFailure : Exception()

/**
 * The device location lookup did not answer in time.
 */
object TimeoutFailure : Exception()

/**
 * A fix was found, but it was too old or too inaccurate to be used.
 */
object GetAddressUseCaseController : Exception()
