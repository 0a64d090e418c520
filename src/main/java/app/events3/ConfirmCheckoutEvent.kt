/*
 * Singleton CheckoutEvent carrying no data, so every send uses the same instance.
 */
package app.events3

object ConfirmCheckoutEvent : CheckoutEvent()
