/*
 * One suggestion text together with its SuggestionCategory.
 */
package restaurant2

import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory

data class Suggestion(
    val suggestion: String,
    val category: SuggestionCategory
)
