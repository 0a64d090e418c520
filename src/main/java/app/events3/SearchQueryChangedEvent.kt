package app.events3

/**
 * The menu search query changed.
 */
data class SearchQueryChangedEvent(
    val query: String
) : AppEvent()
