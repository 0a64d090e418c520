/*
 * Describes one basket line: unit and combined price, meal parts, required and optional
 * accessories, plus per-item and bulk discounts.
 */
package app.order2

data class BasketInfoItem(
    val productId: String,
    val name: String,
    val description: String,
    val synonym: String,
    val unitPrice: Double,
    val combinedPrice: Double,
    val parts: List<MealPart>,
    val requiredAccessories: List<MealAccessory>,
    val optionalAccessories: List<MealAccessory>,
    val discounts: List<DiscountItem>,
    val bulkDiscounts: List<BulkDiscountItem>
)
