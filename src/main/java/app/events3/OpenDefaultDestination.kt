package app.events3

/**
 * Leaves the menu for the app's default screen.
 */
object OpenDefaultDestination : ScreenEvent()
