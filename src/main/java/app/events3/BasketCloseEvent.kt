package app.events3

/**
 * Event to close the basket.
 */
object BasketCloseEvent : AppEvent()
