package app.events3

/**
 * The action of the menu's snackbar message was tapped.
 */
object SnackbarActionClicked : AppEvent()
