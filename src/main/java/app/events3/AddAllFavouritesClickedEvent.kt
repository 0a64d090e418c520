package app.events3

/**
 * The "add all" button of the favourites was tapped; the menu asks before adding them.
 */
object AddAllFavouritesClickedEvent : AppEvent()
