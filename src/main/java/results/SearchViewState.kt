package results

/**
 * What the view-based restaurant list draws: the restaurants with their loading status, and the
 * filter choices. Either part may be null before the first search.
 */
data class SearchViewState(
    val resource: Resource<SearchResults>?,
    val filters: FilterState?,
)
