package app.events3

/**
 * Menu events
 */
sealed class MenuEvent
