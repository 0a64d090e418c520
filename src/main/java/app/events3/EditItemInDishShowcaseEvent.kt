/*
 * Identifies a variation by id, its dish type and the restaurant id.
 */
package app.events3

import com.renvalio.menu.domain.model.DishType

data class EditItemInDishShowcaseEvent(
    val variationId: String,
    val type: DishType,
    val restaurantId: String
) : AppEvent()
