package app.events3

/**
 * Event to cancel the basket.
 */
object BasketCancelEvent : AppEvent()
