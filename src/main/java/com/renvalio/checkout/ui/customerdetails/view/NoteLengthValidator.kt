/*
 * Validator rule for a note field whose limit is read from the max-note-length integer resource on
 * every check. On failure it shows the note-too-long message and focuses the field; unlike the
 * other rules, it does not scroll the form.
 */
package com.renvalio.checkout.ui.customerdetails.view

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.checkout.ui.R
import oa0.FormValidator

internal class NoteLengthValidator(
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment
) : FormValidator.Rule<TextInputEditText> {

    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        return "${view.text}".length <= fragment.resources.getInteger(R.integer.customer_details_form_max_note_length)
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = fragment.getString(R.string.customer_details_form_label_error_note_too_long)
        view.requestFocus()
    }
}
