package app.events3

/**
 * The group order's basket tray was tapped.
 */
object GroupBasketClicked : AppEvent()
