package app.checkout.model2

/**
 * Why a payment was rejected, with the code the server sends for it. A code this app doesn't know
 * reads as UNKNOWN.
 */
enum class RejectedReason(val code: String) {
    TOTALS_DO_NOT_MATCH("TOTALS_DO_NOT_MATCH"),
    UNFULFILLABLE("UNFULFILLABLE"),
    DUPLICATE("DUPLICATE"),
    PAYMENT_REFUSED("PAYMENT_REFUSED"),
    INELIGIBLE("INELIGIBLE"),
    UNKNOWN("UNKNOWN")
}
