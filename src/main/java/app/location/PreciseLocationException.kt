package app.location

/**
 * Only approximate location is granted where a precise one is needed.
 */
class PreciseLocationException : Exception()
