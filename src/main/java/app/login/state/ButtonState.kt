package app.login.state

/**
 * The login button: disabled until a sign-in can be sent, enabled, or showing progress while one
 * is under way.
 */
sealed class ButtonState {
    object DisabledState : ButtonState()
    object EnabledState : ButtonState()
    object LoadingState : ButtonState()
}
