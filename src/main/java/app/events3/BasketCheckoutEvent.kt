package app.events3

/**
 * Event to start the checkout from the basket.
 */
object BasketCheckoutEvent : AppEvent()
