/*
 * Holds one accessory line with identifier, name, unit price and quantity.
 */
package app.order2

data class MealAccessory(
    val accessoryId: String,
    val name: String,
    val unitPrice: Double,
    val quantity: Int
)
