/*
 * Holds one menu item's editable order state as a serializable value, including its modifier
 * groups, meal-part groups and cursors into them.
 */
package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

/**
 * The two cursor fields are var and change in place; the meal-part cursor starts at 0, while the
 * modifier cursor starts null, so no modifier group is current at first.
 */
@Serializable
data class EditableMenuItem(
    val id: String,
    val name: String,
    val isOnline: Boolean,
    val variation: String? = null,
    val quantity: Int,
    val price: Double,
    val category: String,
    val type: String,
    val modifierGroups: List<EditableMenuItemModifierGroup>,
    val mealPartGroups: List<EditableMealPartGroup>,
    val imagePath: String?,
    var currentMealPartGroupIndex: Int = 0,
    var currentModifierGroupIndex: Int? = null
)
