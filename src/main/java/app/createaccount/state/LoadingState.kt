package app.createaccount.state

/**
 * Whether the sign-up screen shows its progress instead of the submit button.
 */
sealed class LoadingState {
    object Hidden : LoadingState()
    object Shown : LoadingState()
}
