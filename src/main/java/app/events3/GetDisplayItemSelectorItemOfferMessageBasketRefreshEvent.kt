package app.events3

/**
 * Event to refresh the basket.
 */
object BasketRefreshEvent : AppEvent()
