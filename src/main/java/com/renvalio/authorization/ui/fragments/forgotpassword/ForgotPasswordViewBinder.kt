/*
 * Binds the forgot-password layout. It looks up the views, attaches listeners to the email field
 * and buttons, validates the email through a FormValidator, and reports actions through
 * ViewBinderCallback. A ViewFlipper switches screens: child 0 holds the form and the error pane,
 * which are toggled by visibility, and child 1 is the full-screen error. The single validation
 * rule delegates to the validateEmail lambda and, when it fails, shows an inline message and
 * reports an InlineError event. Across recreation only one thing is kept: whether the email error
 * was showing, parceled as ViewBinderState.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.crashreport.DebugLog
import app.flow.FormEvent
import com.google.android.material.textfield.TextInputEditText
import com.privomex.ui.view.JetEditText
import com.renvalio.authorization.R
import forms.EmailValidator
import forms.FormField
import forms.FormValidator
import keyboard.KeyboardUtils
import kirk.events.LogEvent

class ForgotPasswordViewBinder(
        private val parentView: View,
        private val callback: ViewBinderCallback,
        preFilledEmail: String?,
        private val validateEmail: (TextInputEditText) -> Boolean = { editText ->
            EmailValidator.isValidEmail(editText.text.toString())
        },
        private val hideKeyboard: () -> Unit = { KeyboardUtils.hideKeyboard(parentView) }
) {

    // Each lookup is assigned to a non-null type, so a layout that lacks one of these ids makes
    // construction fail with a NullPointerException.
    private val rootFlipper: ViewFlipper = parentView.findViewById(R.id.container_root)
    private val formContainer: ConstraintLayout = parentView.findViewById(R.id.container_form)
    private val errorContainer: View = parentView.findViewById(R.id.container_error)
    private val emailField: JetEditText = parentView.findViewById(R.id.edittext_email)
    private val resetButton: Button = parentView.findViewById(R.id.button_reset_password)
    private val retryButton: Button = parentView.findViewById(R.id.error_pane_button_retry)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)

    private val formValidator: FormValidator = FormValidator()

    // Set only by prefillEmail and never reset, so once the field was pre-filled, every later text
    // change still reports the email as auto-filled.
    private var hasPrefilledEmail = false

    // Pre-filling runs last, after the validator and all listeners are in place.
    init {
        setupToolbar()
        setupValidation()

        emailField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onEmailTextChanged()
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) { /* Do nothing */ }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) { /* Do nothing */ }
        })

        emailField.editText.setOnFocusChangeListener { view, focus ->
            onEmailFocusChanged(view, focus)
        }

        emailField.editText.setOnEditorActionListener { v, actionId, _ ->
            onEditorDone(v, actionId)
        }

        resetButton.setOnClickListener {
            onSubmitAction()
        }

        retryButton.setOnClickListener {
            onRetryAction()
        }

        prefillEmail(preFilledEmail)
    }

    // Only the error-enabled flag of the email layout is captured, not the text.
    fun saveState(): ViewBinderState =
            ViewBinderState(
                    emailField.textInputLayout.isErrorEnabled
            )

    fun restoreState(viewBinderState: ViewBinderState) {
        // The no-account message comes back only if the restored text still passes validation. The
        // check is skipped entirely when no error was showing.
        if (viewBinderState.showEmailError && formValidator.validateField(emailField.editText)) {
            showNoAccountError()
        }
    }

    fun showFullScreenError() {
        // The keyboard is hidden before switching to child 1, the full-screen error.
        hideKeyboard()
        rootFlipper.displayedChild = 1
    }

    fun showForm() {
        // showForm and showErrorPane both stay on child 0 and make exactly one of the two
        // containers visible.
        rootFlipper.displayedChild = 0
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    fun showNoAccountError() {
        val context = parentView.context

        emailField.error = context.getString(
                R.string.auth_no_account_error
        )
    }

    fun showErrorPane() {
        rootFlipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    fun showEmailValidationError() {
        val context = parentView.context
        // A blank value such as "   " gets the mandatory message, while non-blank text such as
        // "abc" gets the invalid-email message.
        val messageResId = if (emailField.text.toString().isBlank()) {
            R.string.auth_label_form_error_email_mandatory
        } else {
            R.string.auth_label_form_error_invalid_email
        }
        emailField.error = context.getString(messageResId)
        callback.onFormEvent(FormEvent.InlineError(
                inlineErrorFields = setOf(
                        CREDENTIAL_EMAIL
                )
        ))
    }

    fun onEmailTextChanged() {
        // An existing error is cleared and the error state turned off. Auto-filled fields are
        // reported on every text change, error or not.
        if (emailField.error.isNullOrEmpty().not()) {
            emailField.error = null
            emailField.textInputLayout.isErrorEnabled = false
        }
        notifyAutoFilledFields()
    }

    private fun onEmailFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            formValidator.validateField(emailField.editText)
        }
    }

    private fun onEditorDone(v: TextView, actionId: Int): Boolean {
        // Only IME_ACTION_GO submits and consumes the action. Other actions return false and are
        // left to default handling.
        return if (actionId == EditorInfo.IME_ACTION_GO) {
            KeyboardUtils.hideKeyboard(v)
            onSubmitAction()
            true
        } else {
            false
        }
    }

    private fun onSubmitAction() {
        submitForm()
    }

    private fun onRetryAction() {
        submitForm()
    }

    private fun submitForm() {
        // The Submit event is reported before validation, so it is also sent for invalid input. In
        // that case only a log line is written and onEmailSubmitted is not called.
        callback.onFormEvent(FormEvent.Submit())
        val isValid = formValidator.validate()

        if (!isValid) {
            DebugLog.logInfo(
                    LogEvent.tag(),
                    message = "Inputs not valid. Showing error views."
            )
        } else {
            callback.onEmailSubmitted(getEmail())
        }
    }

    // The text is passed as typed, without trimming.
    private fun getEmail() = emailField.text.toString()

    private fun notifyAutoFilledFields() {
        callback.onAutoFilledFields(
            if (hasPrefilledEmail) {
                setOf(CREDENTIAL_EMAIL)
            } else {
                emptySet()
            }
        )
    }

    private fun prefillEmail(email: String?) {
        // A null, empty or whitespace-only email leaves the field untouched and hasPrefilledEmail
        // false.
        if (!email.isNullOrEmpty() &&
                !email.isBlank()) {
            hasPrefilledEmail = true
            emailField.setText(email)
        }
    }

    private fun setupValidation() {
        // Clearing first ensures the validator holds just this one field and rule.
        formValidator.clear()
        formValidator.addField(emailField.editText)
                .addRule(object : FormField.Rule<TextInputEditText> {
                    override fun isValid(view: TextInputEditText): Boolean =
                            validateEmail(view)

                    override fun onInvalid(view: TextInputEditText) {
                        showEmailValidationError()
                    }
                })
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_forgot_password)
        toolbar.setNavigationOnClickListener {
            callback.onNavigateBack()
        }
    }

    interface ViewBinderCallback {
        fun onFormEvent(event: FormEvent)
        fun onEmailSubmitted(email: String)
        fun onAutoFilledFields(autoFilledFields: Set<String>)
        fun onNavigateBack()
    }

    // The flag is written as 1 or 0, and any non-zero int reads back as true. Write and read must
    // stay in the same order if fields are added.
    data class ViewBinderState(val showEmailError: Boolean) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (showEmailError) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewBinderState> =
                    object : Parcelable.Creator<ViewBinderState> {
                        override fun createFromParcel(parcel: Parcel): ViewBinderState {
                            return ViewBinderState(
                                    parcel.readInt() != 0
                            )
                        }

                        override fun newArray(size: Int): Array<ViewBinderState?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    companion object {
        /**
         * The key used for the email both in InlineError events and in the auto-filled set.
         */
        private const val CREDENTIAL_EMAIL = "email"
    }
}
