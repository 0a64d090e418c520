/*
 * Wraps the suggestion terms decoded from a required JSON "terms" array.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionTerms(
    val terms: List<ApiSuggestionTerm>
)
