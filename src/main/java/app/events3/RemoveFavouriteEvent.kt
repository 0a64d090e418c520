package app.events3

/**
 * Removes the favourite at index.
 */
data class RemoveFavouriteEvent(
    val index: Int
) : AppEvent()
