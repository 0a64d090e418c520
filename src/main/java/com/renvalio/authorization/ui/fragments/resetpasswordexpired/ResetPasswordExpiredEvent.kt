/*
 * Navigation events the fragment receives through its view model's navigationEvent.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

public sealed class ResetPasswordExpiredEvent {
    public data class NavigateToResetPassword(public val email: String?) : ResetPasswordExpiredEvent()
}
