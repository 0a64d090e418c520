package app.events3

/**
 * Redraws the menu's items.
 */
object RefreshItems : ScreenEvent()
