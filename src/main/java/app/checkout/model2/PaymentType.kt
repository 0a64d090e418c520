package app.checkout.model2

/**
 * A payment type offered for an order, with its fee and the basket total it applies to, its
 * explanation label key and the rider tips it accepts. Amounts are in the currency's units.
 */
data class PaymentType(
    val type: String,
    val fee: Double,
    val basketTotal: Double,
    val explanationLabelKey: String,
    val logoUrl: String,
    val title: String,
    val key: String,
    val description: String,
    val displayFee: Double,
    val acceptedTips: Double
)
