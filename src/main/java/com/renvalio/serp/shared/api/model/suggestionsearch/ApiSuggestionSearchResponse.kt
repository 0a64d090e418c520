/*
 * Serializable response holding the list of suggested terms.
 */
package com.renvalio.serp.shared.api.model.suggestionsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionSearchResponse(
    val terms: List<ApiSuggestionTerm>
)
