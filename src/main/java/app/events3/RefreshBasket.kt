package app.events3

/**
 * Redraws the menu's basket.
 */
object RefreshBasket : ScreenEvent()
