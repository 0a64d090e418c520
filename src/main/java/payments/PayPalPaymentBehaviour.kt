package payments

/**
 * How a PayPal payment runs, by the value a payment option carries: NATIVE goes through PayPal's
 * own SDK rather than the provider's web page.
 */
enum class PayPalPaymentBehaviour(val value: String) {
    NATIVE("native")
}
