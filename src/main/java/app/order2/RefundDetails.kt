/*
 * Holds a refund's type and amount, comparing amounts with compareTo so equals agrees with
 * Double.hashCode().
 */
package app.order2

class RefundDetails(
    val type: RefundType,
    val amount: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RefundDetails)
            return false

        if (type != other.type)
            return false
        if (amount.compareTo(other.amount) != 0)
            return false

        return true
    }

    /**
     * Amounts 0.0 and -0.0 differ under both equals and hashCode.
     */
    override fun hashCode() = type.hashCode() * 31 +
            amount.hashCode()

    override fun toString() = "RefundDetails(" +
            "type=$type, " +
            "amount=$amount)"
}
