package app.events3

/**
 * The more button in the menu header was tapped.
 */
object HeaderMoreClicked : AppEvent()
