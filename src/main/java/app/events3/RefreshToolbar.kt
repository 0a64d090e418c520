package app.events3

/**
 * Redraws the menu's toolbar.
 */
object RefreshToolbar : ScreenEvent()
