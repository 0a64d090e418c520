/*
 * Maps each reset-password state to one call on the form tracker, always naming the reset-password
 * route and the change_password form. A ready state starts the form, a reset submits it, inline
 * errors send their field list, and a changed password records success with its conversation id.
 * Each of the four error states sends its own error code and the state's conversation id.
 */
package tracking

import analytics.Routes
import app.flow.AuthState
import app.quavovio.FormEventTracker

/**
 * Tracks the reset-password screen's states as the "change_password" form: its view, submits,
 * inline errors, the changed password and the request's errors. Started, Closed, Dismissed and
 * the screen-opened state have no form action.
 */
class AuthStateTracker(private val formEventTracker: FormEventTracker) {

    fun track(state: AuthState) {
        val screenName = Routes.RESET_PASSWORD
        when (state) {
            // Ready is the form's first tracked step, its start. Reset counts as the submit.
            AuthState.Ready -> formEventTracker.trackStart(screenName, FORM_NAME)
            AuthState.Reset -> formEventTracker.trackSubmit(screenName, FORM_NAME)
            is AuthState.InlineError -> formEventTracker.trackInlineErrors(
                screenName, FORM_NAME, state.inlineErrorFields.toList()
            )
            is AuthState.PasswordChanged -> formEventTracker.trackSuccess(
                screenName, FORM_NAME, conversationId = state.conversationId
            )
            is AuthState.InvalidTokenError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, "invalid_token", conversationId = state.conversationId
            )
            is AuthState.InvalidResetLinkError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, "invalid_reset_link", conversationId = state.conversationId
            )
            is AuthState.BreachedCredentialsError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, "breached_credentials", conversationId = state.conversationId
            )
            is AuthState.GenericError -> formEventTracker.trackFormError(
                screenName, FORM_NAME, "generic_error", conversationId = state.conversationId
            )
            // These states are matched so the when covers them, but they produce no event.
            AuthState.Started, AuthState.Closed, AuthState.Dismissed,
            is AuthState.ChangePasswordScreenOpened -> Unit
        }
    }

    private companion object {
        const val FORM_NAME = "change_password"
    }
}
