package com.renvalio.authorization.ui.common

/**
 * What the reset-password-expired screen shows: the link is invalid, a reset can be started, or
 * checking the link failed.
 */
sealed class ResetPasswordExpiredState {
    object InvalidLink : ResetPasswordExpiredState()
    object ResetPassword : ResetPasswordExpiredState()
    object Error : ResetPasswordExpiredState()
}
