package app.events3

/**
 * Redraws the menu's service toggle.
 */
object RefreshServiceToggle : ScreenEvent()
