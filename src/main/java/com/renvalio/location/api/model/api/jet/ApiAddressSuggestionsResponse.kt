/*
 * An autocomplete answer: its suggestions plus the id of the request.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiAddressSuggestionsResponse(
    val suggestions: List<ApiAddressSuggestion>,
    val requestId: String
)
