/*
 * Holds one suggested search term and its classification, both required when decoding JSON.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionTerm(
    val term: String,
    val classification: String,
)
