/*
 * Events from the MFA screen that MfaTracker turns into analytics calls; only LoginSuccess carries
 * data.
 */
package com.renvalio.authorization.ui.fragments.mfa

internal sealed class MfaEvent {
    object Dismissed : MfaEvent()
    data class LoginSuccess(val isSmartLockSignIn: Boolean, val conversationId: String?) : MfaEvent()
    object ScreenViewed : MfaEvent()
    object Interaction : MfaEvent()
    object NetworkError : MfaEvent()
    object GenericError : MfaEvent()
}
