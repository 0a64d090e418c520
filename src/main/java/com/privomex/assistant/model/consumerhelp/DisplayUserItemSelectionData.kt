package com.privomex.assistant.model.consumerhelp

import kotlinx.serialization.Serializable

/**
 * An item the user selected in a help flow, with the sub-items selected under it.
 */
@Serializable
data class DisplayUserItemSelectionData(
    val id: String,
    val name: String,
    val subItems: List<DisplayUserItemSelectionData> = emptyList(),
)
