package com.renvalio.authorization.ui.common

/**
 * What the forgot-password screen shows: the email form, the error pane with its retry button in
 * the form's place, or the full-screen error.
 */
sealed class ForgotPasswordState {
    object Form : ForgotPasswordState()
    object ErrorPane : ForgotPasswordState()
    object FullScreenError : ForgotPasswordState()
}
