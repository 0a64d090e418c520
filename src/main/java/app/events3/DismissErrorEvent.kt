package app.events3

import menu.display.DisplayContent

/**
 * The error was shown and is dismissed.
 */
data class DismissErrorEvent(
    val error: DisplayContent
) : AppEvent()
