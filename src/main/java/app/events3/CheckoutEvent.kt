package app.events3

/**
 * The basket's snackbar and prompt events (ConfirmCheckoutEvent beside MinimumOrderValueNotMetEvent,
 * DismissEvent and OpenLoginEvent) are one sealed type under two names.
 */
typealias CheckoutEvent = PromptEvent
