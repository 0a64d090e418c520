package menuevents

import app.text.TextResource

/**
 * A message the menu shows in a snackbar until its action is tapped; one that is not visible
 * shows nothing.
 */
data class SnackbarMessage(
    val text: TextResource,
    val isVisible: Boolean
)
