/*
 * A search event carrying a search query that has been resolved and is ready to use.
 */
package app.events2

internal data class SearchQueryResolved(val searchQuery: SearchQuery) : SearchEvent()
