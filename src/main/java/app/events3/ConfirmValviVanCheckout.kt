package app.events3

/**
 * Confirmation for proceeding with group ordering checkout
 */
data object ConfirmValviVanCheckout : AppEvent()
