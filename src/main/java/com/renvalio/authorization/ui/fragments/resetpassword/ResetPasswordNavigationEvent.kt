package com.renvalio.authorization.ui.fragments.resetpassword

/**
 * Where the reset-password screen goes next: the password was changed, or the link has expired.
 */
sealed class ResetPasswordNavigationEvent {
    object PasswordChanged : ResetPasswordNavigationEvent()
    object Expired : ResetPasswordNavigationEvent()
}
