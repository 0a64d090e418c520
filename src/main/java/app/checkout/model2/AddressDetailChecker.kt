package app.checkout.model2

/**
 * Whether a payment partner type can be used now, with the state value the payment API sends.
 */
enum class AddressDetailChecker(val value: String) {
    AVAILABLE("available"),
    UNAVAILABLE("unavailable")
}
