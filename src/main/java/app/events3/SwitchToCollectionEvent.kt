package app.events3

/**
 * Switches the menu to collection.
 */
object SwitchToCollectionEvent : AppEvent()
