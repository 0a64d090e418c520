package app.checkout.model2

/**
 * One line of an order's payment summary: what it is, its amount and its display label.
 */
data class PaymentBasketLine(
    val name: String,
    val amount: Double,
    val label: String
)
