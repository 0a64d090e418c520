package app.events3

/**
 * Adds every favourite item to the basket.
 */
object AddAllFavouritesEvent : AppEvent()
