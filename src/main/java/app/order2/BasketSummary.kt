/*
 * Holds a basket's orderable items and its unavailable items as two lists, with value equality and
 * hashing over both.
 */
package app.order2

class BasketSummary(
    val items: List<BasketSummaryItem>,
    val unavailableItems: List<BasketSummaryItem>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BasketSummary)
            return false

        // List equality is order-sensitive, so the same items in a different order make two
        // summaries unequal.
        if (items != other.items)
            return false
        if (unavailableItems != other.unavailableItems)
            return false

        return true
    }

    override fun hashCode() = items.hashCode() * 31 +
            unavailableItems.hashCode()

    override fun toString() = "BasketSummary(" +
            "items=$items, " +
            "unavailableItems=$unavailableItems)"
}
