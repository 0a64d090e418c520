package model

import restaurant2.Suggestion

/**
 * The dish suggestions the server gave for the typed query.
 */
data class SuggestionResponse(
    val query: String,
    val suggestions: List<Suggestion>,
)
