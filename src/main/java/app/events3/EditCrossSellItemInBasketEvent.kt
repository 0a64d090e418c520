/*
 * Identifies a cross-sell product by restaurant, product, parent and conversation ids;
 * variationType may be null.
 */
package app.events3

import menu.data.VariationType2

data class EditCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType2?,
    val conversationId: String,
) : AppEvent()
