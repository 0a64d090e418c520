/*
 * Converts one basket item response into the app's item model, filling missing text with empty
 * strings and handing each nested list entry to its own injected mapper for parts, accessories,
 * discounts or bulk discounts.
 */
package app.order.mapper

import app.order2.BasketInfoItem
import com.renvalio.ordersapi.data.remote.model.BasketInfoItemResponse

class BasketInfoItemMapper(
    private val mealPartMapper: MealPartMapper,
    private val mealAccessoryMapper: MealAccessoryMapper,
    private val discountItemMapper: DiscountItemMapper,
    private val bulkDiscountItemMapper: BulkDiscountItemMapper
) {

    fun map(input: BasketInfoItemResponse): BasketInfoItem {
        // Each nested list is mapped element by element, and a null list becomes an empty list, so
        // the result holds no null collections. Required and optional accessories share one
        // accessory mapper, and the response's totalPrice is stored as combinedPrice.
        return BasketInfoItem(
            productId = input.productId ?: "",
            name = input.name ?: "",
            description = input.description ?: "",
            synonym = input.synonym ?: "",
            unitPrice = input.unitPrice,
            combinedPrice = input.totalPrice,
            parts = input.parts?.map { mealPartMapper.toMealPart(it) }.orEmpty(),
            requiredAccessories = input.requiredAccessories?.map { mealAccessoryMapper.toMealAccessory(it) }.orEmpty(),
            optionalAccessories = input.optionalAccessories?.map { mealAccessoryMapper.toMealAccessory(it) }.orEmpty(),
            discounts = input.itemDiscounts?.map { discountItemMapper.toDiscount(it) }.orEmpty(),
            bulkDiscounts = input.bulkDiscounts?.map { bulkDiscountItemMapper.toBulkDiscountItem(it) }.orEmpty()
        )
    }
}
