/*
 * Drives the reset-password screen: it wires two password fields, a submit button, a retry button
 * and the toolbar to a Callback, and checks input through a FormValidator whose rules are
 * registered during construction. Each edit clears that field's inline error and reports
 * onInputChanged, and leaving a field validates just that field. Every submit, whether from a
 * button or the IME Go action, emits AuthState.Reset and then either hands the password on or
 * reports which fields failed. A ViewFlipper shows the form or error pane at child 0 and success
 * at child 1, and ViewBinderState carries the visible errors across recreation.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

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
import authorization.R
import com.google.android.material.textfield.TextInputEditText
import com.privomex.ui.view.JetEditText
import app.flow.AuthState
import forms.FormField
import forms.FormValidator
import keyboard.hideKeyboard
import logging.logLazy
import validation.PasswordValidation

// The binder itself supplies the log tag used by logLazy.
internal class ResetPasswordViewBinder constructor(
    parentView: View,
    private val callback: Callback,
    private val passwordValidation: PasswordValidation,
    private val hideKeyboard: () -> Unit = { parentView.hideKeyboard() }
) : () -> String by { ResetPasswordViewBinder::class.java.simpleName } {

    // Holds only whether each field shows an error, not the message or the typed text; the
    // messages are rebuilt by restoreState from the current field contents.
    internal class ViewBinderState(
        val showPasswordError: Boolean,
        val showConfirmPasswordError: Boolean
    ) :
        Parcelable {

        /**
         * Each boolean is written as 1 or 0 in a fixed order that createFromParcel must read back
         * in the same order; any nonzero int reads back as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (this.showPasswordError) 1 else 0)
            parcel.writeInt(if (this.showConfirmPasswordError) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewBinderState) return false

            if (showPasswordError != other.showPasswordError) return false
            if (showConfirmPasswordError != other.showConfirmPasswordError) return false

            return true
        }

        /**
         * Mixes both flags with the usual 31 multiplier, so states that are equal under equals
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = showPasswordError.hashCode()
            result = 31 * result + showConfirmPasswordError.hashCode()
            return result
        }

        override fun toString(): String =
            "ViewBinderState(showPasswordError=$showPasswordError, showConfirmPasswordError=$showConfirmPasswordError)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewBinderState> {
                override fun createFromParcel(parcel: Parcel): ViewBinderState {
                    return ViewBinderState(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ViewBinderState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    internal interface Callback {
        fun onEvent(state: AuthState)
        fun onInputChanged()
        fun onPasswordSubmitted(password: String)
        fun onNavigateBack()
    }

    // All lookups run once at construction, so parentView must already hold the inflated layout
    // with every one of these ids.
    private val rootView: View = parentView
    private val flipper: ViewFlipper = parentView.findViewById(R.id.container_root)
    private val formContainer: ConstraintLayout = parentView.findViewById(R.id.container_form)
    private val errorContainer: View = parentView.findViewById(R.id.container_error)
    private val passwordInput: JetEditText = parentView.findViewById(R.id.edittext_password)
    private val confirmPasswordInput: JetEditText =
        parentView.findViewById(R.id.edittext_confirm_password)
    private val changePasswordButton: Button = parentView.findViewById(R.id.button_change_password)
    private val retryButton: Button = parentView.findViewById(R.id.error_pane_button_retry)
    private val toolbar: Toolbar = parentView.findViewById(R.id.toolbar)
    private val formValidator: FormValidator = FormValidator()


    // Validation rules are registered before the listeners below, so a focus change can never
    // reach a validator with no fields.
    init {
        setupValidation()
        setupToolbar()

        changePasswordButton.setOnClickListener { onSubmitClicked() }
        retryButton.setOnClickListener { onSubmitClicked() }
        passwordInput.editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onPasswordTextChanged()
            }
        })
        // Losing focus validates only this field; a failing rule calls showPasswordError through
        // its onInvalid.
        passwordInput.editText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) formValidator.validateField(passwordInput.editText) }

        confirmPasswordInput.editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onConfirmPasswordTextChanged()
            }
        })
        confirmPasswordInput.editText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) formValidator.validateField(confirmPasswordInput.editText) }
        // Only the confirm field handles the Go action, so it alone can submit from the keyboard.
        confirmPasswordInput.editText.setOnEditorActionListener { view, i, _ -> handleEditorAction(view, i) }
    }

    // Both this and showError keep the flipper on child 0 and show exactly one of the form and
    // error containers.
    fun showForm() {
        flipper.displayedChild = 0
        formContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    fun showError() {
        flipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        formContainer.visibility = View.GONE
    }

    // Blank text, including whitespace only, gets the mandatory message; any other text gets the
    // confirm message from passwordValidation.
    fun showConfirmPasswordError() {
        if (confirmPasswordInput.text.toString().isBlank()) {
            confirmPasswordInput.setError(rootView.context.getString(R.string.auth_label_form_error_password_mandatory))
        } else {
            confirmPasswordInput.setError(passwordValidation.errorMessages.confirmPasswordError)
        }
    }

    fun showPasswordError() {
        if (passwordInput.text.toString().isBlank()) {
            passwordInput.setError(rootView.context.getString(R.string.auth_label_form_error_password_mandatory))
        } else {
            passwordInput.setError(passwordValidation.errorMessages.passwordError)
        }
    }

    // The keyboard is hidden before the flipper moves to the success child.
    fun showSuccess() {
        hideKeyboard()
        flipper.displayedChild = 1
    }

    fun getPassword() = passwordInput.text.toString()

    // Reads isErrorEnabled on each layout rather than the error text; onPasswordTextChanged and
    // onConfirmPasswordTextChanged set it back to false.
    fun getState() = ViewBinderState(
        passwordInput.textInputLayout.isErrorEnabled,
        confirmPasswordInput.textInputLayout.isErrorEnabled
    )

    // Only turns errors on and never clears them; the messages are worked out from the current
    // text, so the fields should be restored before this runs.
    fun restoreState(state: ViewBinderState) {
        if (state.showPasswordError) showPasswordError()
        if (state.showConfirmPasswordError) showConfirmPasswordError()
    }

    // Reset is sent before validation on every submit, so any InlineError or Dismissed event comes
    // after it.
    fun onSubmitClicked() {
        callback.onEvent(AuthState.Reset)
        handleSubmit()
    }

    fun onPasswordTextChanged() {
        // The error is cleared only when one is set, but onInputChanged fires on every edit.
        if (passwordInput.error.isNullOrEmpty().not()) {
            passwordInput.setError(null)
            passwordInput.textInputLayout.isErrorEnabled = false
        }
        callback.onInputChanged()
    }

    fun onConfirmPasswordTextChanged() {
        if (confirmPasswordInput.error.isNullOrEmpty().not()) {
            confirmPasswordInput.setError(null)
            confirmPasswordInput.textInputLayout.isErrorEnabled = false
        }
        callback.onInputChanged()
    }

    private fun handleSubmit() {
        // validate runs the rules, whose onInvalid sets error text; reportFormErrors then reads
        // that text, so this order must hold.
        val isValid = formValidator.validate()
        if (isValid) {
            submitPassword()
        } else {
            reportFormErrors()
            logLazy { "Inputs not valid. Showing error views." }
        }
    }

    // Example: a valid password with confirm "abc" that does not match gives {"confirm_password"},
    // followed by Dismissed because confirm is not blank; an empty confirm gives InlineError
    // alone.
    private fun reportFormErrors() {
        val fieldsInError: HashSet<String> = hashSetOf()
        if (passwordInput.error.isNullOrEmpty().not()) fieldsInError += FORM_FIELD_PASSWORD
        if (confirmPasswordInput.error.isNullOrEmpty().not()) fieldsInError += FORM_FIELD_CONFIRM_PASSWORD
        callback.onEvent(AuthState.InlineError(fieldsInError))
        if (confirmPasswordInput.error.isNullOrEmpty().not() &&
            confirmPasswordInput.text.toString().isBlank().not()
        ) {
            callback.onEvent(AuthState.Dismissed)
        }
    }

    // Returns true to consume Go; for any other action it returns false so the default handling
    // still runs.
    private fun handleEditorAction(view: TextView, i: Int) =
        if (i == EditorInfo.IME_ACTION_GO) {
            view.hideKeyboard()
            onSubmitClicked()
            true
        } else {
            false
        }

    private fun submitPassword() {
        callback.onPasswordSubmitted(getPassword())
    }

    private fun setupValidation() {
        // Clearing first keeps rules from being added twice if this runs again.
        formValidator.clear()

        formValidator.addField(passwordInput.editText).addRule(
            object : FormField.Rule<TextInputEditText> {
                override fun isValid(view: TextInputEditText): Boolean =
                    passwordValidation.rule.isValid(view.text.toString())

                override fun onInvalid(view: TextInputEditText) = showPasswordError().let { }
            })

        formValidator.addField(confirmPasswordInput.editText).addRule(
            object : FormField.Rule<TextInputEditText> {
                // Confirm must be non-empty and equal to the password text at validation time; for
                // example, "abc1" and "abc1" pass, while two empty fields fail here.
                override fun isValid(view: TextInputEditText): Boolean =
                    view.text.toString().isNotEmpty() && (view.text.toString() == passwordInput.text.toString())

                override fun onInvalid(view: TextInputEditText) =
                    showConfirmPasswordError().let { }
            })
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationOnClickListener { callback.onNavigateBack() }
    }

    companion object {
        /**
         * These keys name the fields in the set sent with AuthState.InlineError.
         */
        private const val FORM_FIELD_PASSWORD = "password"
        private const val FORM_FIELD_CONFIRM_PASSWORD = "confirm_password"
    }
}
