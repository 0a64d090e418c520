package app.events3

/**
 * Opens log in, forced, without observing its result.
 */
object ShowLoginEvent : AppEvent()
