package app.orderstatus

/**
 * Which fee a payment fee adjustment is, by its reference string.
 */
enum class PaymentFeeType(val value: String) {
    CARD_FEE("CardFee"),
}
