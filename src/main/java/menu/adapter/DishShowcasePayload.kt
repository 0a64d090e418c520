package menu.adapter

import com.renvalio.menu.model.DisplayDishItem

/**
 * The change payload of a dish showcase row whose basket quantities changed: the dishes to show,
 * so the holder refreshes them without a full bind.
 */
data class DishShowcasePayload(
    val dishes: List<DisplayDishItem>,
)
