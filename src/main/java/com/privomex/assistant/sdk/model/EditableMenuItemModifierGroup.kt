package com.privomex.assistant.sdk.model

import com.privomex.assistant.model.display.DisplayMenuItemModifierGroup
import kotlinx.serialization.Serializable

/**
 * A modifier group the user is editing; each modifier holds its own quantity state.
 */
@Serializable
data class EditableMenuItemModifierGroup(
    val id: String,
    val name: String,
    val type: DisplayMenuItemModifierGroup.Type,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<EditableMenuItemModifier>,
) {
    /**
     * A group with a minimum above zero must be answered before the item can be added.
     */
    val isRequired: Boolean
        get() = minChoices > 0
}
