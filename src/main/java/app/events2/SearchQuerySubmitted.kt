/*
 * Plain-class search event wrapping a SearchQuery, so equality is by instance identity.
 */
package app.events2

internal class SearchQuerySubmitted(val searchQuery: SearchQuery) : SearchEvent()
