/*
 * One choice of a meal part, with its modifier groups and its additional price; defaults allow
 * omitting both.
 */
package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

@Serializable
data class EditableMealPartChoice(
    val id: String,
    val name: String,
    val isAvailable: Boolean,
    val modifierGroups: List<EditableMenuItemModifierGroup> = emptyList(),
    val additionPrice: Double = 0.0,
)
