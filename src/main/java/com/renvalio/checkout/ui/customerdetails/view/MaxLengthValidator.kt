/*
 * Validator rule that passes while the field's text has at most maxLength characters. On failure
 * it shows the given message, asks the fragment to limit the text field to that length, focuses
 * the checked view and scrolls the form to the top.
 */
package com.renvalio.checkout.ui.customerdetails.view

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import oa0.FormValidator

internal class MaxLengthValidator(
    private val layout: TextInputLayout,
    private val maxLength: Int,
    private val message: String,
    private val fragment: CustomerDetailsFragment,
    private val text: TextInputEditText
) : FormValidator.Rule<TextInputEditText> {

    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        // For example, with maxLength 3, "abc" passes and "abcd" fails.
        return "${view.text}".length <= maxLength
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = message
        fragment.limitTextLengthFor(text, maxLength)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
