/*
 * Collects an order's payment: paid-at time, currency, totals, payment items, fees, taxes and
 * optional adjustments, with equality and hashing over all of them.
 */
package app.order2

class PaymentInfo(
    private val paidAt: String,
    private val currencyCode: String,
    val totals: Totals,
    val paymentItems: List<PaymentItem>,
    val fees: Fees,
    private val taxes: TaxItem,
    val adjustment: List<PaymentAdjustment>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaymentInfo)
            return false

        if (paidAt != other.paidAt)
            return false
        if (currencyCode != other.currencyCode)
            return false
        if (totals != other.totals)
            return false
        // Payment items must appear in the same order for two instances to be equal.
        if (paymentItems != other.paymentItems)
            return false
        if (fees != other.fees)
            return false
        if (taxes != other.taxes)
            return false
        // A null adjustment list is not equal to an empty one, even though both hold no
        // adjustments.
        if (adjustment != other.adjustment)
            return false

        return true
    }

    /**
     * A null adjustment hashes to 0 via Kotlin's Any?.hashCode(), while an empty list hashes to 1,
     * matching the split in equals.
     */
    override fun hashCode() = (((((paidAt.hashCode() * 31 +
            currencyCode.hashCode()) * 31 +
            totals.hashCode()) * 31 +
            paymentItems.hashCode()) * 31 +
            fees.hashCode()) * 31 +
            taxes.hashCode()) * 31 +
            adjustment.hashCode()

    override fun toString() = "PaymentInfo(" +
            "paidAt=$paidAt, " +
            "currencyCode=$currencyCode, " +
            "totals=$totals, " +
            "paymentItems=$paymentItems, " +
            "fees=$fees, " +
            "taxes=$taxes, " +
            "adjustment=$adjustment)"
}
