package app.events3

/**
 * Events on the way from the basket to checkout.
 */
sealed class CheckoutEvent
