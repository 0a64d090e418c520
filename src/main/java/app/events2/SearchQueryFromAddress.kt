/*
 * A search event carrying an address text for building a search query.
 */
package app.events2

internal data class SearchQueryFromAddress(val address: String) : SearchEvent()
