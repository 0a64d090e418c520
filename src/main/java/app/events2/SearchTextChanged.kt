package app.events2

/**
 * The text typed in the search box that narrows the list by restaurant name; "" clears it.
 */
internal data class SearchTextChanged(val searchText: String) : SearchEvent()
