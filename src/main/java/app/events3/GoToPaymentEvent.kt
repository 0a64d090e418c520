package app.events3

/**
 * A single shared instance, so it cannot carry per-navigation data.
 */
object GoToPaymentEvent : ScreenEvent()
