/*
 * Holds one displayable menu item with its price, variation options and nested modifier and
 * meal-part groups, plus mutable quantity and group-index fields that callers change in place.
 */
package com.privomex.assistant.model.display

import kotlinx.serialization.Serializable

/**
 * Decoding requires only id and name, because every other field falls back to its default, and the
 * mutable index fields are serialized with the rest.
 */
@Serializable
data class DisplayMenuItem(
    val id: String,
    val name: String,
    var description: String? = null,
    val isOnline: Boolean = true,
    var quantity: Int = 1,
    val variation: String? = null,
    val variationId: String? = null,
    val availableVariations: List<String> = emptyList(),
    val price: Double = 0.0,
    val category: String = "",
    val type: String = "",
    val modifierGroups: List<DisplayMenuItemModifierGroup> = listOf(),
    val mealPartGroups: List<DisplayMealPartGroup> = listOf(),
    val imagePath: String? = null,

    var currentMealPartGroupIndex: Int = 0,
    var currentModifierGroupIndex: Int? = null
)
