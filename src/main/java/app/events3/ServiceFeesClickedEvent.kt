package app.events3

/**
 * The service fees were tapped; the menu opens fees and charges.
 */
object ServiceFeesClickedEvent : AppEvent()
