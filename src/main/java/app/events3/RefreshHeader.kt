package app.events3

/**
 * Redraws the menu's header.
 */
object RefreshHeader : ScreenEvent()
