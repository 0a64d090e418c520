package app.events3

/**
 * Events that undo a basket change the user has just made.
 */
sealed class UndoEvent : AppEvent()
