package com.renvalio.menu.model

/**
 * A modifier group in the item selector. availableMinChoices is the number of choices still
 * required; an auto selected group has its modifiers chosen for the customer.
 */
data class DisplayItemSelectorModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val availableMinChoices: Int,
    val isAutoSelected: Boolean,
    val selectorModifiers: List<DisplayItemSelectorModifier>,
    val isExpanded: Boolean,
)
