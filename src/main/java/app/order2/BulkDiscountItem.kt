/*
 * Holds a named discount amount tied to a product type id, with equality and hashing over all
 * three private values.
 */
package app.order2

class BulkDiscountItem (
    private val name: String,
    private val amount: Double,
    private val productTypeId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BulkDiscountItem)
            return false

        if (name != other.name)
            return false
        // compareTo keeps equals consistent with amount.hashCode(): NaN matches NaN, while 0.0 and
        // -0.0 stay unequal.
        if (amount.compareTo(other.amount) != 0)
            return false
        if (productTypeId != other.productTypeId)
            return false

        return true
    }

    override fun hashCode() = (name.hashCode() * 31 +
            amount.hashCode()) * 31 +
            productTypeId.hashCode()

    override fun toString() = "BulkDiscountItem(" +
            "name=$name, " +
            "amount=$amount, " +
            "productTypeId=$productTypeId)"
}
