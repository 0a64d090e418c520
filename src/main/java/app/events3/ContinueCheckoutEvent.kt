package app.events3

/**
 * Continues to checkout with the current basket.
 */
object ContinueCheckoutEvent : AppEvent()
