package app.events3

/**
 * Clears the favourite items the menu holds.
 */
object ClearFavouritesEvent : AppEvent()
