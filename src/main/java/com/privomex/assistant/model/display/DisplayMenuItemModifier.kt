package com.privomex.assistant.model.display

import kotlinx.serialization.Serializable

/**
 * One option of a modifier group as the assistant sends it, with how many of it are chosen.
 */
@Serializable
data class DisplayMenuItemModifier(
    val id: String,
    val name: String,
    val isOnline: Boolean = true,
    val minChoices: Int = 0,
    val maxChoices: Int = 1,
    val price: Double = 0.0,
    val quantity: Int = 0,
)
