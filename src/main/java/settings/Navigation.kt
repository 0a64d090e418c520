package settings

/**
 * Runs a move of the settings nav controller. A second tap that arrives after the first one has
 * already left the list finds no such action from the new destination; that move is dropped.
 */
inline fun doNavigation(navigate: () -> Unit) {
    try {
        navigate()
    } catch (e: IllegalArgumentException) {
        // Already navigated away from the list.
    }
}
