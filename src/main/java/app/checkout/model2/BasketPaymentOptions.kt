package app.checkout.model2

/**
 * An order's payment summary for the chosen payment type: the total, the type's fee, the summary
 * lines (basket lines first, then adjustments), the rider tips the type accepts, the voucher code
 * and the voucher's errors.
 */
data class BasketPaymentOptions(
    val total: Double,
    val fee: Double,
    val items: List<PaymentBasketLine>,
    val tips: Double,
    val voucherCode: String,
    val voucherErrors: List<String>
)
