package app.events3

/**
 * Shows an information text.
 */
data class ShowInfoEvent(
    val text: String
) : AppEvent()
