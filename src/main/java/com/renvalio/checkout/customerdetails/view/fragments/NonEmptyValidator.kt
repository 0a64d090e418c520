/*
 * Form rule requiring the field to hold at least one character. Whitespace alone passes, because
 * only emptiness is checked. On failure it shows errorMessage, focuses the field and scrolls to
 * the top.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.text.TextUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField

class NonEmptyValidator(
    private val layout: TextInputLayout,
    private val errorMessage: String,
    private val fragment: CustomerDetailsFragment
) : FormField.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        // Null text counts as empty and fails.
        return !TextUtils.isEmpty(view.text?.toString())
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = errorMessage
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
