/*
 * Maps a meal part, turning a null id, group id, name or synonym into an empty string.
 */
package app.order.mapper

import app.order2.MealPart
import com.renvalio.ordersapi.data.remote.model.MealPartResponse

class MealPartMapper(private val mealAccessoryMapper: MealAccessoryMapper) {
    /**
     * Required and optional accessories both go through MealAccessoryMapper. A missing list
     * becomes an empty list, so callers never see null there.
     */
    fun toMealPart(input: MealPartResponse) = with(input) {
        MealPart(
            mealPartId = mealPartId ?: "",
            groupId = groupId ?: "",
            name = name ?: "",
            synonym = synonym ?: "",
            requiredAccessories = requiredAccessories?.map(mealAccessoryMapper::toMealAccessory) ?: emptyList(),
            optionalAccessories = optionalAccessories?.map(mealAccessoryMapper::toMealAccessory) ?: emptyList()
        )
    }
}
