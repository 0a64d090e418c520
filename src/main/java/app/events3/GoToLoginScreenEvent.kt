package app.events3

/**
 * Event to navigate to the login screen.
 */
data class GoToLoginScreenEvent(
    val createGuestAccount: Boolean
) : ScreenEvent()
