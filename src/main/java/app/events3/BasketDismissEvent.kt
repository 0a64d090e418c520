package app.events3

/**
 * Event to dismiss the basket.
 */
object BasketDismissEvent : AppEvent()
