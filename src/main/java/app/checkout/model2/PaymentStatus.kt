package app.checkout.model2

/**
 * The state of a checkout payment, with the code the payment answer gives for it (lowercase, as
 * callers lowercase the code before matching).
 */
enum class PaymentStatus(val code: String) {
    AWAITING_ACTION("awaitingaction"),
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    FAILED("failed")
}
