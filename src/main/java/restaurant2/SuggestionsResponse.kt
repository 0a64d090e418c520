/*
 * Suggestions returned together with the text search query that was actually used.
 */
package restaurant2

import com.renvalio.serp.shared.api.model.TextSearchQuery

data class SuggestionsResponse(
    val usedTextSearchQuery: TextSearchQuery,
    val suggestions: List<Suggestion>
)
