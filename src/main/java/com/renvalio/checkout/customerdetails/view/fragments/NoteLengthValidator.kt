package com.renvalio.checkout.customerdetails.view.fragments

import checkout.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField

class NoteLengthValidator(
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment
) : FormField.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        // The limit is read from resources on every check, so it can vary by configuration.
        // onInvalid reads the same value for its message.
        return view.text.toString().length <= fragment.resources.getInteger(R.integer.customer_details_form_max_note_length)
    }

    override fun onInvalid(view: TextInputEditText) {
        val maxLength = fragment.resources.getInteger(R.integer.customer_details_form_max_note_length)
        layout.error = fragment.getString(R.string.customer_details_form_label_error_note_too_long, maxLength)
        view.requestFocus()
    }
}
