package app.events3

/**
 * The favourites were opened.
 */
object FavouritesOpenedEvent : AppEvent()
