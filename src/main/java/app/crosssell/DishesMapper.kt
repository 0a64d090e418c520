/*
 * Builds dish items for menu navigation: either a single navigation item for one variation id, or
 * the recommendations of every theme flattened into one list.
 */
package app.crosssell

import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.Dishes
import app.menu.domain.DomainDishItem

/**
 * An empty id gives null rather than an empty list. The positional true is set only here, and
 * conversationId is left empty.
 */
fun singleNavigationItem(variationId: String): List<DomainDishItem>? =
    if (variationId.isNotEmpty()) {
        listOf(
            DomainDishItem(
                variationId = variationId,
                type = DishType.Navigation(),
                true,
                conversationId = "",
            )
        )
    } else {
        null
    }

fun Dishes.mapDishesToMenuItems(conversationId: String): List<DomainDishItem> =
    themes.flatMap { it.recommendations }.map { item ->
        DomainDishItem(
            variationId = item.id,
            type = when (item.type) {
                "popular" -> DishType.Popular()
                null -> DishType.Unknown()
                else -> DishType.Unknown(item.type)
            },
            false,
            conversationId = conversationId,
        )
    }
