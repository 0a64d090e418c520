/*
 * Serializable pairing of one suggested term with its category.
 */
package com.renvalio.serp.shared.api.model.suggestionsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionTerm(
    val term: String,
    val classification: SuggestionCategory
)
