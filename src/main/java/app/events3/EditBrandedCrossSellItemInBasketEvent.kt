/*
 * Cross-sell edit fields plus a position; generated equality compares all six, and variationType
 * may be null.
 */
package app.events3

import menu.data.VariationType2

data class EditBrandedCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType2?,
    val conversationId: String,
    val position: Int
) : AppEvent()
