package app.events3

/**
 * Event to go to the checkout.
 */
object GoToCheckoutEvent : AppEvent()
