/*
 * Form rule that passes when the field's text has at least minLength characters. For example, with
 * minLength 3, "ab" fails and "abc" passes. On failure it shows errorMessage, focuses the field
 * and scrolls the fragment's scroll view to the top.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField

class MinLengthValidator(
    private val layout: TextInputLayout,
    private val minLength: Int,
    private val errorMessage: String,
    private val fragment: CustomerDetailsFragment
) : FormField.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        return view.text.toString().length >= minLength
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = errorMessage
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
