package app.events2

/**
 * A message for the results screen to show in a dialog.
 */
internal data class ShowMessageEvent(val message: String) : ResultsEvent()
