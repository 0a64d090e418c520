/*
 * Carries a priced basket: currency, subtotal, fees, total and refunds, plus items, offers,
 * adjustments and summary; discounts and tips may be absent.
 */
package app.order2

data class BasketInfo(
    val currencyCode: String,
    val subtotal: Double,
    val discounts: Discounts?,
    val fees: Fees,
    val total: Double,
    val refunds: Double,
    val refundDetails: List<RefundDetails>,
    val items: List<BasketInfoItem>,
    val offers: List<Offer>,
    val tips: TipItem?,
    val hasUnavailableItems: Boolean,
    val summary: BasketSummary,
    val adjustments: List<Adjustment>
)
