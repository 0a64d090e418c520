package app.events3

/**
 * A single shared instance, so it cannot carry per-navigation data. Sent when a basket change needs
 * a location that the menu lacks; the menu's screens open the address entry on it.
 */
object GoToPaymentEvent : ScreenEvent()
