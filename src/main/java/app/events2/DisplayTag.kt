package app.events2

/**
 * A tag the main screen asks the restaurant list to display.
 */
internal data class DisplayTag(val tag: String) : SearchEvent()
