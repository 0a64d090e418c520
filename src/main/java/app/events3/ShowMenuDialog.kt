package app.events3

/**
 * Shows the menu's closed restaurant dialog.
 */
object ShowMenuDialog : ScreenEvent()
