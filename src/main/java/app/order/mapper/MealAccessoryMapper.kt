/*
 * Maps a meal accessory, replacing a null id or name with an empty string; unit price and quantity
 * are copied as received.
 */
package app.order.mapper

import app.order2.MealAccessory
import com.renvalio.ordersapi.data.remote.model.MealAccessoryResponse

class MealAccessoryMapper {
    fun toMealAccessory(input: MealAccessoryResponse) = with(input) {
        MealAccessory(
            accessoryId = accessoryId ?: "",
            name = name ?: "",
            unitPrice = unitPrice,
            quantity = quantity
        )
    }
}
