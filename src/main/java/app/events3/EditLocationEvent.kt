package app.events3

/**
 * The menu's location is to be edited.
 */
object EditLocationEvent : AppEvent()
