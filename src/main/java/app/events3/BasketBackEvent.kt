package app.events3

/**
 * Event to go back in the basket.
 */
object BasketBackEvent : AppEvent()
