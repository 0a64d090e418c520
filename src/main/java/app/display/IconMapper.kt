package app.display

import app.resources.DrawableIds
import app.display.items.ItemOption

/**
 * Matching is exact and case-sensitive, and a null categoryIcon arrives here as an empty name.
 */
internal val ItemOption.pieIconResource: Int
    get() = when(this.icon) {
        "food-large" -> DrawableIds.ic_pie_food_food_large
        "moped-large" -> DrawableIds.ic_pie_travel_transport_moped
        // -1 when the icon name has no drawable
        else -> -1
    }
