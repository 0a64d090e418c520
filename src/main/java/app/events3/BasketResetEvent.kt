package app.events3

/**
 * Event to reset the basket.
 */
object BasketResetEvent: AppEvent()
