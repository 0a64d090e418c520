package app.events3

/**
 * Log in was tapped.
 */
object LoginClickedEvent : AppEvent()
