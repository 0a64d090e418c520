/*
 * One named basket adjustment: its charge type, numeric value and description.
 */
package menu.display

data class DisplayBasketAdjustment(
    val name: String,
    val type: ChargeType,
    val adjustmentValue: Double,
    val description: String,
)
