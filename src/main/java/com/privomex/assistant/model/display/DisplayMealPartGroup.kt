package com.privomex.assistant.model.display

import kotlinx.serialization.Serializable

/**
 * One part of a meal deal as the assistant shows it: the choices it offers and how many of them
 * must be picked.
 */
@Serializable
data class DisplayMealPartGroup(
    val id: String,
    val name: String,
    val index: Int = 0,
    val choices: List<DisplayMealPartChoice> = listOf(),
    val numberOfRequiredChoices: Int = 0,
    var selectedChoiceId: String? = null,
)
