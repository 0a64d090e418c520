package com.renvalio.menu.model

/**
 * A modifier group in the item selector. An auto selected group has its modifiers chosen for the
 * customer; showErrorPrompt is set while a required choice is missing.
 */
data class DisplayItemSelectorModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val isAutoSelected: Boolean,
    val showErrorPrompt: Boolean,
    val modifiers: List<DisplayItemSelectorModifier>,
    val quantity: Int = modifiers.sumOf { it.quantity },
)
