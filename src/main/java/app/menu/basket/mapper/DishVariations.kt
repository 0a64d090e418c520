package app.menu.basket.mapper

import app.menu.domain.DomainDishItem
import com.renvalio.menu.domain.model.DishType

/**
 * The dish a menu link points at, as the dish list the showcase shows first; null when the link
 * names no dish.
 */
fun dishVariationsOf(dishVariationId: String): List<DomainDishItem>? =
    if (dishVariationId.isEmpty()) {
        null
    } else {
        listOf(DomainDishItem(dishVariationId, DishType.Navigation(), false, ""))
    }
