package model

import app.address.RecentSearchAddress

/**
 * One row of the location search: an autocomplete suggestion (its [id] resolves its details) or a
 * recent search ([recentSearch]).
 */
data class Suggestion(
    private val text: String,
    private val type: SuggestionType,
    val id: String = "",
    val recentSearch: RecentSearchAddress? = null,
) {

    enum class SuggestionType {
        /** A street address: picking it makes it the search. */
        FULL_ADDRESS,

        /** An area or postcode: picking it searches its text. */
        PARTIAL_ADDRESS,

        /** A recent search: picking it makes it the search again. */
        RECENT_ADDRESS,
    }

    fun text(): String = text

    fun type(): SuggestionType = type
}
