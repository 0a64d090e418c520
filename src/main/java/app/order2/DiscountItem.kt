/*
 * Holds one discount line as a name with its amount.
 */
package app.order2

data class DiscountItem(
    val name: String,
    val amount: Double
)
