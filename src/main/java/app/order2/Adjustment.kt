/*
 * Describes a named, typed basket adjustment with its description and price.
 */
package app.order2

data class Adjustment(
    val name: String,
    val adjustmentType: String,
    val description: String,
    val price: Double
)
