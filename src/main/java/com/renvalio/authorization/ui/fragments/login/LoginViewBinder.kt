package com.renvalio.authorization.ui.fragments.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.config.DeepLinkSchemes
import app.factories.AuthEvent
import app.login.model.LoginError
import app.login.state.ButtonState
import app.util.ToastFactory
import authorization.R
import com.renvalio.authorization.ui.common.SocialButtonsUiState

/**
 * Binds the login screen's views: the email and password fields (the email pre-filled when the
 * screen was opened with one), the log in button with its progress, the links to registration and
 * password reset, and the social buttons' container, shown only where social login is on. The
 * button is held while a sign-in runs (EnabledState or LoadingState) and free again when the view
 * model disables the login (DisabledState); errors are shown as toasts.
 */
class LoginViewBinder(
    private val view: View,
    private val listener: Listener,
    intentFilterScheme: DeepLinkSchemes,
    private val toaster: ToastFactory,
    preFillEmail: String?,
    private val showSocialLogin: Boolean
) {
    private val emailField: EditText = view.findViewById(R.id.edittext_email)
    private val passwordField: EditText = view.findViewById(R.id.edittext_password)
    private val loginButton: Button = view.findViewById(R.id.button_login)
    private val progress: ProgressBar = view.findViewById(R.id.progress_login)
    private val socialButtons: View = view.findViewById(R.id.container_social)

    init {
        preFillEmail?.let(emailField::setText)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { listener.onBackClicked() }
        emailField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener.onEmailEntryClicked()
        }
        loginButton.setOnClickListener { listener.onSubmit(getEmail(), getPassword()) }
        view.findViewById<View>(R.id.button_create_account).setOnClickListener { listener.onCreateAccountClicked() }
        view.findViewById<View>(R.id.button_open_forgot_password).setOnClickListener { listener.onForgotPassword() }
        socialButtons.isVisible = false
    }

    fun getEmail(): String = emailField.text.toString().trim()

    fun getPassword(): String = passwordField.text.toString()

    /** The email to start a password reset with, if one was entered. */
    fun getPrefillEmail(): String? = getEmail().takeIf { it.isNotEmpty() }

    fun setCredentials(email: String, password: String) {
        emailField.setText(email)
        passwordField.setText(password)
    }

    fun handleLoginUiState(state: ButtonState) {
        val signingIn = state != ButtonState.DisabledState
        loginButton.isEnabled = !signingIn
        progress.isVisible = signingIn
    }

    fun showError(error: LoginError) {
        val message = when (error) {
            LoginError.WRONG_CREDENTIALS -> R.string.account_login_wrong_credentials
            LoginError.TOO_MANY_CONNECTIONS -> R.string.auth_toast_too_many_connection_error
            LoginError.EMAIL_ADDRESS_CLAIM_MISSING -> R.string.account_login_email_claim_missing
            LoginError.GENERIC_ERROR -> R.string.auth_toast_default_error
        }
        toaster.makeLongToast(view.context, message)
    }

    fun setSocialButtonsState(state: SocialButtonsUiState) {
        socialButtons.isVisible = showSocialLogin && state == SocialButtonsUiState.Visible
    }

    interface Listener {
        fun onBackClicked()
        fun onEmailEntryClicked()
        fun onAuthEvent(authEvent: AuthEvent)
        fun onSubmit(username: String, password: String)
        fun onCreateAccountClicked()
        fun onForgotPassword()
    }
}
