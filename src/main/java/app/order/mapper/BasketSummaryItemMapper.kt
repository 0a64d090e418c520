/*
 * Turns a remote basket summary item into BasketSummaryItem, including its accessories and any
 * nested child items.
 */
package app.order.mapper

import app.order2.BasketSummaryItem
import com.renvalio.ordersapi.data.remote.model.BasketSummaryItemResponse

class BasketSummaryItemMapper(
    private val mealAccessoryMapper: MealAccessoryMapper
) {
    // Explicit return type needed: nested items are mapped recursively
    fun toBasketSummaryItem(input: BasketSummaryItemResponse): BasketSummaryItem = with(input) {
        // Child items are mapped depth-first through this same function, and a null child list
        // ends that branch with an empty list.
        BasketSummaryItem(
            id = itemId,
            name = name,
            synonym = synonym,
            quantity = quantity,
            price = price,
            unitPrice = unitPrice,
            accessories = accessories.map(mealAccessoryMapper::toMealAccessory),
            items = items?.map(::toBasketSummaryItem) ?: emptyList()
        )
    }
}
