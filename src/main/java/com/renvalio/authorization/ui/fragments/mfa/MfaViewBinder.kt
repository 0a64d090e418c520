/*
 * Drives the MFA code-entry layout and forwards user actions to Callback. All wiring happens in
 * init, so the binding must be ready when the binder is built: toolbar back, resend and submit
 * buttons, the instructions text with the e-mail in bold, and the code field's filters and
 * listeners. render flips between the form and loading children, showFormError and
 * showNetworkError report failures, and viewState with restoreState carry the error flag across
 * recreation.
 */
package com.renvalio.authorization.ui.fragments.mfa

import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.google.android.material.snackbar.Snackbar
import com.renvalio.authorization.R
import databinding.MfaLayoutBinding
import kotlinx.parcelize.Parcelize
import pieview.JetFont
import pieview.jetTypeface
import pieview.SnackbarStyling.showError
import uistate.MfaUiState
import app.ui.span.CustomTypefaceSpan
import keyboard.hideKeyboard as hide

class MfaViewBinder(
    private val binding: MfaLayoutBinding,
    private val callback: Callback,
    private val emailAddress: String,
    private val hideKeyboard: () -> Unit = { binding.root.hide() }
) {

    interface Callback {

        fun onNavigateBack()

        fun onSubmit()

        fun onResend()
    }

    // Delegates to filterWhitespace, so typed or pasted whitespace never reaches the field.
    private val sequenceFilter = InputFilter { source, start, end, dest, destStart, destEnd ->
        filterWhitespace(source, start, end, dest, destStart, destEnd)
    }

    // Captures only whether the error is enabled, not its text; restoreState always re-shows the
    // form-field message.
    val viewState: ViewBinderState
        get() {
            return ViewBinderState(
                binding.codeInput.textInputLayout.isErrorEnabled
            )
        }

    val codeText: String
        get() {
            return binding.codeInput.text.toString()
        }

    // Must stay below sequenceFilter, because bindInput reads it and property initializers run in
    // declaration order.
    init {
        bindNavigation()
        showInstructions()
        bindInput()
        bindSecondaryClick()
        bindSubmitClick()
    }

    fun showNetworkError() {
        Snackbar.make(binding.snackbarContainer, R.string.auth_mfa_verification_network_error, Snackbar.LENGTH_LONG)
            .apply { showError(this) }
    }

    fun render(uiState: MfaUiState) {
        when(uiState){
            MfaUiState.Form -> showForm()
            MfaUiState.Loading -> showLoading()
        }
    }

    fun restoreState(state: ViewBinderState) {
        // A false flag leaves the field untouched rather than clearing an error.
        if(state.showGenericError) showFormError()
    }

    fun showFormError() {
        binding.codeInput.error = binding.root.context.getString(R.string.auth_mfa_verification_form_field_error)
    }

    private fun showForm() {
        // Child 0 is the form and child 1 the loading view; these indexes must match the layout's
        // order.
        binding.viewFlipper.displayedChild = 0
    }

    private fun showLoading() {
        hideKeyboard()
        binding.viewFlipper.displayedChild = 1
    }

    private fun clearError() {
        // Only acts when an error is shown, and also disables the error so viewState reports false
        // after the user edits.
        if (!binding.codeInput.error.isNullOrEmpty()) {
            binding.codeInput.error = null
            binding.codeInput.textInputLayout.isErrorEnabled = false
        }
    }

    private fun handleEditorAction(actionId: Int): Boolean {
        // Go submits only while the button is enabled, i.e. the code is non-blank; returning false
        // leaves the action to default handling.
        if (actionId == EditorInfo.IME_ACTION_GO && binding.submitButton.isEnabled) {
            callback.onSubmit()
            return true
        }
        return false
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    private fun bindInput() {
        binding.codeInput.apply {
            editText.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable leaves the button state as it is.
                    s?.let { setSubmitEnabled(!it.isBlank()) }
                    clearError()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // Appended to existing filters and applied in order: pasting "ab 12 cd 34 ef" becomes
            // "ab12cd34ef", then "AB12CD34EF", which fits the 10-character limit.
            editText.filters +=
                arrayOf(sequenceFilter, InputFilter.AllCaps(), InputFilter.LengthFilter(MAX_LENGTH))

            editText.setOnEditorActionListener { _, actionId, _ -> handleEditorAction(actionId) }
        }
    }

    private fun showInstructions() {
        binding.instructionsText.text = SpannableStringBuilder(
            binding.root.context
                .getString(R.string.auth_mfa_instructions_body, emailAddress)
        )
            .apply {
                // Show the e-mail address in bold within the instructions
                val start = indexOf(emailAddress)
                // Only the first occurrence of the address is bolded.
                val end = start + emailAddress.length
                // Exclusive on both ends, so text inserted at the span's edges is not bolded.
                setSpan(
                    CustomTypefaceSpan(binding.root.context.jetTypeface(JetFont.Bold)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    private fun bindSecondaryClick() {
        binding.secondaryButton.setOnClickListener { callback.onResend() }
    }

    private fun bindSubmitClick() {
        binding.submitButton.setOnClickListener { callback.onSubmit() }
    }

    private fun bindNavigation() {
        binding.toolbar.setNavigationOnClickListener { callback.onNavigateBack() }
    }

    companion object {
        /**
         * Codes longer than this are cut off by the LengthFilter.
         */
        private const val MAX_LENGTH: Int = 10

        private fun filterWhitespace(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            destinationStart: Int,
            destinationEnd: Int
        ): CharSequence {

            var builder = ""
            // Non-breaking spaces that Character.isWhitespace does not report
            val whiteSpace = listOf('\u00A0', '\u2007', '\u202F')

            // Each character is kept unless it is whitespace or in the list, so "12 34" becomes
            // "1234".
            for (i in 0 until source.length) {
                val character = source[i]
                if (!Character.isWhitespace(character) && !whiteSpace.contains(character)) {
                    builder += character
                }
            }

            // Returning a String drops any spans from the pasted source.
            return builder
        }
    }

    // Parcelable so the host can keep it in a Bundle and pass it back to restoreState.
    @Parcelize
    data class ViewBinderState(
        val showGenericError: Boolean
    ) : Parcelable
}
