package com.privomex.assistant.model.display

import kotlinx.serialization.Serializable

/**
 * A modifier group as the assistant shows it; type decides which control each modifier gets.
 */
@Serializable
data class DisplayMenuItemModifierGroup(
    val id: String,
    val name: String,
    val type: Type,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<DisplayMenuItemModifier> = emptyList(),
) {
    @Serializable
    enum class Type {
        Radio,
        Checkbox,
        Numeric,
    }
}
