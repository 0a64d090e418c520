package com.privomex.assistant.model.display

import kotlinx.serialization.Serializable

/**
 * One choice within a meal part, with its own modifier groups and the price it adds.
 */
@Serializable
data class DisplayMealPartChoice(
    val id: String,
    val name: String,
    val isOfferAvailable: Boolean = true,
    val modifierGroups: List<DisplayMenuItemModifierGroup> = listOf(),
    val additionPrice: Double = 0.0,
)
