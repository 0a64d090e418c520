/*
 * One autocomplete hit. accuracyScore becomes null when the JSON omits it.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiAddressSuggestion(
    val id: String,
    val label: String,
    val address: String,
    val type: String,
    val accuracyScore: Int? = null
)
