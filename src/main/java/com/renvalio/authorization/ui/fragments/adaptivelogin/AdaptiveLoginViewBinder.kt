/*
 * Binds the adaptive login screen: an email field, a submit button, terms text with links, a
 * toolbar and social buttons, and reports a valid email or a back tap through Callback. The init
 * block sets up the toolbar, the terms text and a FormValidator that holds one email rule, then
 * attaches listeners. Typing clears a shown error, while leaving the field or submitting runs
 * validation, and the rule's onInvalid draws the error. render switches a ViewFlipper between the
 * form (child 0) and progress (child 1), and getState and restoreState carry the error label's
 * visibility through a Parcelable.
 */
package com.renvalio.authorization.ui.fragments.adaptivelogin

import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renvalio.app.design.R as DesignR
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R
import com.renvalio.utilities.text.SpannableExtensions
import app.config.DeepLinkSchemes
import app.crashreport.DebugLog
import androidx.core.text.HtmlCompat
import keyboard.KeyboardUtils
import app.util.ToastFactory
import com.google.android.material.snackbar.Snackbar
import forms.EmailValidator
import forms.FormField
import forms.FormValidator
import com.renvalio.authorization.ui.common.SocialButtonsUiState
import loginstate.FormState
import databinding.FragmentAdaptiveLoginBinding
import wm.authLogTag
import app.login.model.LoginError

/**
 * All wiring happens during construction, and there is no separate setup call.
 */
internal class AdaptiveLoginViewBinder(private val binding: FragmentAdaptiveLoginBinding, private val callback: Callback, private val intentFilterScheme: DeepLinkSchemes) {

    private val formValidator = FormValidator()

    init {
        setupToolbar()
        setupTermsText()
        setupValidation()

        // Any edit hides the error left by an earlier failed check. The email is not checked again
        // until the field loses focus or the form is submitted.
        binding.edittextEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                hideEmailError()
            }
        })
        // Checks only the email field as soon as the user leaves it, without submitting.
        binding.edittextEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formValidator.validateField(binding.edittextEmail)
            }
        }
        binding.edittextEmail.setOnEditorActionListener { view, actionId, _ ->
            handleEditorAction(view, actionId)
        }

        binding.submitButton.setOnClickListener {
            submit()
        }
    }

    fun render(uiState: FormState) {
        when (uiState) {
            FormState.Form -> {
                showForm()
            }
            FormState.Progress -> {
                showProgress()
            }
        }
    }

    /**
     * Only the error label's visibility is captured. The email text is not part of this state.
     */
    fun getState(): ViewBinderState {
        return ViewBinderState(
                showEmailError = binding.labelEmailError.visibility == View.VISIBLE
        )
    }

    fun setSocialButtonsState(socialButtonsState: SocialButtonsUiState) {
        when (socialButtonsState) {
            SocialButtonsUiState.Visible -> {
                binding.socialButtons.container.visibility = View.VISIBLE
            }
            SocialButtonsUiState.Hidden -> {
                binding.socialButtons.container.visibility = View.GONE
            }
        }
    }

    /**
     * Only a true flag is applied. A false flag leaves the current views unchanged.
     */
    fun restoreState(state: ViewBinderState) {
        if (state.showEmailError) {
            binding.edittextEmail.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
            binding.labelEmailError.visibility = View.VISIBLE
        }
    }

    /**
     * Only three LoginError values give feedback here. Generic and too-many-connections errors
     * show a long toast, a missing email claim shows a long snackbar, and any other value is
     * ignored.
     */
    fun showError(errorType: LoginError) {
        when (errorType) {
            LoginError.GENERIC_ERROR -> {
                showNetworkError()
            }
            LoginError.TOO_MANY_CONNECTIONS -> {
                showTooManyConnectionsError()
            }
            LoginError.EMAIL_ADDRESS_CLAIM_MISSING -> {
                showFacebookNoEmailError()
            }
            else -> Unit
        }
    }

    private fun showForm() {
        binding.viewFlipper.displayedChild = 0
    }

    /**
     * Hides the keyboard before switching to child 1, the progress view.
     */
    private fun showProgress() {
        KeyboardUtils.hideKeyboard(binding.root)
        binding.viewFlipper.displayedChild = 1
    }

    private fun showNetworkError() {
        ToastFactory().makeLongToast(binding.root.context, R.string.auth_toast_network_error)
    }

    private fun showTooManyConnectionsError() {
        ToastFactory().makeLongToast(binding.root.context, R.string.auth_toast_too_many_connection_error)
    }

    private fun showFacebookNoEmailError() {
        Snackbar.make(binding.root, R.string.auth_snackbar_facebook_no_email_error, Snackbar.LENGTH_LONG).show()
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle(R.string.auth_title_fragment_adaptive_login)
        binding.toolbar.setNavigationOnClickListener { callback.onBackPressed() }
    }

    private fun setupValidation() {
        // Clearing first means calling this setup again does not leave earlier fields or rules
        // registered.
        formValidator.clear()
        formValidator.addField(binding.edittextEmail).addRule(object : FormField.Rule<AutoCompleteWithHintTextView> {
            override fun isValid(field: AutoCompleteWithHintTextView): Boolean {
                val email = field.text.toString()
                // An address passes only if EmailValidator accepts it and it is at most 50
                // characters long.
                return EmailValidator.isValidEmail(email) && isEmailLengthValid(email)
            }

            override fun onInvalid(field: AutoCompleteWithHintTextView) {
                showEmailError()
            }
        })
    }

    private fun showEmailError() {
        binding.edittextEmail.setBackgroundResource(DesignR.drawable.pie_edit_text_background_error)
        val email = binding.edittextEmail.text.toString()
        // The message is chosen in order: blank, then length, then format. For example, a
        // well-formed 60-character address gets the too-long message, and "abc" gets the
        // invalid-email message.
        val errorMessage = when {
            email.isBlank() -> R.string.auth_label_form_error_email_mandatory
            !isEmailLengthValid(email) -> R.string.auth_label_form_error_too_long_email
            else -> R.string.auth_label_form_error_invalid_email
        }
        binding.labelEmailError.text = binding.root.context.getString(errorMessage)
        binding.labelEmailError.visibility = View.VISIBLE
        // Announcing the text lets screen readers speak the error when it appears.
        binding.labelEmailError.announceForAccessibility(binding.labelEmailError.text)
    }

    private fun setupTermsText() {

        // The same country scheme is passed for all three format arguments of the legal string.
        val termsAndConditionsLegalText = binding.root.context.getString(
                R.string.auth_label_terms_conditions_adaptive_login,
                intentFilterScheme.schemeForCountry(),
                intentFilterScheme.schemeForCountry(),
                intentFilterScheme.schemeForCountry())

        // Legacy HTML parsing turns the markup into spans. These spans go through
        // SpannableExtensions.replaceUrlSpans, and LinkMovementMethod makes the links respond to
        // taps.
        val spannedContent = SpannableString(HtmlCompat.fromHtml(termsAndConditionsLegalText, HtmlCompat.FROM_HTML_MODE_LEGACY))

        binding.termsText.text = SpannableExtensions.replaceUrlSpans(spannedContent)
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only IME_ACTION_GO is handled: the keyboard is hidden, the form is submitted and true is
     * returned. Other actions return false, so default handling still runs.
     */
    private fun handleEditorAction(view: TextView, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            KeyboardUtils.hideKeyboard(view)
            submit()
            return true
        }

        return false
    }

    private fun hideEmailError() {
        if (binding.labelEmailError.visibility == View.VISIBLE) {
            binding.labelEmailError.visibility = View.GONE
            binding.edittextEmail.setBackgroundResource(DesignR.drawable.pie_edit_text_background)
        }
    }

    private fun submit() {
        // validate() runs the email rule, so an invalid email triggers onInvalid and the error
        // views before this returns false.
        val isValid = formValidator.validate()

        if (!isValid) {
            DebugLog.log(tag = authLogTag(), message = "Inputs not valid. Showing error views.")
        }

        if (isValid) {
            // The callback receives the raw field text only when validation passed.
            callback.onEmailSubmitted(email = binding.edittextEmail.text.toString())
        }
    }

    /**
     * Used both by the validation rule and by showEmailError to pick the message. 50 characters
     * passes and 51 fails.
     */
    private fun isEmailLengthValid(email: String): Boolean {
        return email.length <= 50
    }

    interface Callback {
        fun onEmailSubmitted(email: String)
        fun onBackPressed()
    }

    /**
     * Parcelable form of getState. The flag is written as int 1 or 0, and any nonzero int reads
     * back as true.
     */
    data class ViewBinderState(
            val showEmailError: Boolean) : Parcelable {

        constructor(parcel: Parcel) : this(
                parcel.readInt() != 0) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showEmailError) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Parcelable machinery can find it as the class's static CREATOR
         * field.
         */
        companion object CREATOR : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                return ViewBinderState(parcel)
            }

            override fun newArray(size: Int): Array<ViewBinderState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
