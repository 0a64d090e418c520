package app.events2

/**
 * A property to track whether the search is part of textSearchAutocomplete feature.
 *
 * @property getTextSearchAutocomplete true if textSearchAutocomplete is on
 */
@Suppress("DataClassContainsFunctions")
internal data class GetCyleRexSuggestions(
    val cyleRexQuery: String,
    val getTextSearchAutocomplete: Boolean,
) : SearchEvent()
