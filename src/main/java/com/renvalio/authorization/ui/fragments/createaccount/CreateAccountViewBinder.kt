/*
 * Turns the sign-up layout into a form that the fragment drives through a Listener. The binder
 * owns the field views, checks them on submit, and passes the values up only when all of them
 * pass. The fragment feeds in loading changes through handleUiState, or showLoading and
 * hideLoading, which lock the submit button while the progress shows. It feeds in social
 * visibility through updateSocialButtons. The marketing consent tick is the one piece of view
 * state the binder saves and restores itself, through the parcelable ViewBinderState.
 */
package com.renvalio.authorization.ui.fragments.createaccount

import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.config.DeepLinkSchemes
import app.createaccount.state.LoadingState
import app.factories.AuthEvent
import app.marketing.RegistrationMarketingConsentFeature
import com.renvalio.authorization.R
import com.renvalio.authorization.ui.common.SocialButtonsUiState
import kotlinx.parcelize.Parcelize
import registration.RegistrationSocialButtonsFeature
import validation.FieldsValidationsConfig
import validation.PasswordValidator

/**
 * Binds the sign-up form: first and last name, email (pre-filled when the screen was opened with
 * one), password, the marketing consent box where that feature is on, the submit button with its
 * progress, and the social buttons' container where social sign-up is on. A submit is passed on
 * only when every field passes its rule; the failing fields show their errors.
 */
class CreateAccountViewBinder(
    private val viewRoot: View,
    private val listener: Listener,
    private val passwordValidation: PasswordValidator,
    intentFilterScheme: DeepLinkSchemes,
    intentPrefilledEmail: String?,
    private val fieldsValidationsConfig: FieldsValidationsConfig,
    marketingConsentFeature: RegistrationMarketingConsentFeature,
    private val socialButtonsFeature: RegistrationSocialButtonsFeature,
    pointsEnabled: Boolean
) {
    private val firstNameField: EditText = viewRoot.findViewById(R.id.edittext_first_name)
    private val lastNameField: EditText = viewRoot.findViewById(R.id.edittext_last_name)
    private val emailField: EditText = viewRoot.findViewById(R.id.edittext_email)
    private val passwordField: EditText = viewRoot.findViewById(R.id.edittext_password)
    private val marketingConsent: CheckBox = viewRoot.findViewById(R.id.checkbox_marketing_consent)
    private val submitButton: Button = viewRoot.findViewById(R.id.button_create_account_submit)
    private val progress: ProgressBar = viewRoot.findViewById(R.id.progress_create_account)
    private val socialButtons: View = viewRoot.findViewById(R.id.container_social)

    /**
     * The social container starts hidden until updateSocialButtons is called, so it only appears
     * once both the feature and the state allow it. The consent box is shown only where its
     * feature is on.
     */
    init {
        intentPrefilledEmail?.let(emailField::setText)
        marketingConsent.isVisible = marketingConsentFeature.isEnabled()
        socialButtons.isVisible = false
        viewRoot.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { listener.onBackRequested() }
        submitButton.setOnClickListener { submit() }
    }

    /**
     * The email and names are trimmed before they are checked and sent, so surrounding spaces
     * don't fail validation. The password is taken exactly as typed, because spaces can be part of
     * it.
     */
    fun email(): String = emailField.text.toString().trim()

    fun password(): String = passwordField.text.toString()

    fun name(): String = firstNameField.text.toString().trim()

    private fun lastName(): String = lastNameField.text.toString().trim()

    /**
     * A hidden box counts as unchecked, so a tick that was restored while the feature is off is
     * never sent as consent.
     */
    fun isMarketingConsentChecked(): Boolean = marketingConsent.isVisible && marketingConsent.isChecked

    fun handleUiState(state: LoadingState) {
        when (state) {
            LoadingState.Shown -> showLoading()
            LoadingState.Hidden -> hideLoading()
        }
    }

    fun showLoading() {
        submitButton.isEnabled = false
        progress.isVisible = true
    }

    fun hideLoading() {
        submitButton.isEnabled = true
        progress.isVisible = false
    }

    fun displayCredentials(email: String, password: String, firstName: String, lastName: String) {
        emailField.setText(email)
        passwordField.setText(password)
        firstNameField.setText(firstName)
        lastNameField.setText(lastName)
    }

    fun clearErrors() {
        listOf(firstNameField, lastNameField, emailField, passwordField).forEach { it.error = null }
    }

    /**
     * Both conditions must hold: the feature flag and the Visible state. For example, a Visible
     * state with the feature off keeps the container hidden.
     */
    fun updateSocialButtons(state: SocialButtonsUiState) {
        socialButtons.isVisible = socialButtonsFeature.isEnabled() && state == SocialButtonsUiState.Visible
    }

    fun viewBinderState(): ViewBinderState = ViewBinderState(marketingConsent.isChecked)

    fun restoreState(state: ViewBinderState) {
        marketingConsent.isChecked = state.marketingConsentChecked
    }

    /**
     * Errors from the last attempt are cleared first. Every field is checked rather than stopping
     * at the first failure, so all failing fields show their message at once. For example, an
     * empty last name and a bad email mark both fields, and no submit happens.
     */
    private fun submit() {
        clearErrors()
        val context = viewRoot.context
        var valid = true
        if (!fieldsValidationsConfig.nameValidator.isValid(name())) {
            firstNameField.error = context.getString(R.string.account_sign_up_name_required)
            valid = false
        }
        if (!fieldsValidationsConfig.nameValidator.isValid(lastName())) {
            lastNameField.error = context.getString(R.string.account_sign_up_name_required)
            valid = false
        }
        if (!fieldsValidationsConfig.emailValidator.isValid(email())) {
            emailField.error = context.getString(R.string.auth_label_form_error_invalid_email)
            valid = false
        }
        if (!passwordValidation.isValid(password())) {
            passwordField.error = context.getString(R.string.account_sign_up_password_too_short)
            valid = false
        }
        if (valid) {
            listener.onSubmit(email(), password(), name(), lastName(), isMarketingConsentChecked())
        }
    }

    @Parcelize
    data class ViewBinderState(val marketingConsentChecked: Boolean) : Parcelable

    interface Listener {
        fun onBackRequested()
        fun onLoginRequested()
        fun onSubmit(email: String, password: String, name: String, lastName: String?, marketingConsent: Boolean)
        fun onAuthEvent(authEvent: AuthEvent)
    }
}
