package app.events3

/**
 * Opens the user's favourite items of this restaurant.
 */
object ShowFavourites : ScreenEvent()
