package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.Serializable

/**
 * An item the user can pick in a help flow; the picked ones go back as DisplayUserItemSelectionData.
 */
@Serializable
data class ConsumerHelpItem(
    val id: String,
    val name: String,
    val subItems: List<ConsumerHelpItem> = emptyList(),
)
