/*
 * Form rule that fails when the field's text is longer than maxLength. For example, with maxLength
 * 50, 51 characters fail and 50 pass. On failure it shows errorMessage, asks the fragment to apply
 * a length span to editText, focuses the field and scrolls to the top.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField as FieldValidator

class MaxLengthValidator(
    private val layout: TextInputLayout,
    private val maxLength: Int,
    private val errorMessage: String,
    private val fragment: CustomerDetailsFragment,
    private val editText: TextInputEditText
) : FieldValidator.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        return view.text.toString().length <= maxLength
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = errorMessage
        // The span goes on the editText given to the constructor, not on the view passed in.
        fragment.applyLengthSpanFor(editText, maxLength)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
