package app.events3

/**
 * Closes the menu.
 */
object CloseMenuEvent : AppEvent()
