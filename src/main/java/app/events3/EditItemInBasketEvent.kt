/*
 * Names a product, its category and a list of basket product ids.
 */
package app.events3

data class EditItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String
) : AppEvent()
