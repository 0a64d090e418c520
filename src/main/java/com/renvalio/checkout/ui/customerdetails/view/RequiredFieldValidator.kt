/*
 * Validator rule that fails on a null or empty field, showing the message supplied by the caller,
 * focusing the field and scrolling the form to the top. Unlike the address rule, it checks the
 * field even when it is disabled, and a field holding only spaces passes.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.text.TextUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import oa0.FormValidator

internal class RequiredFieldValidator(
    private val layout: TextInputLayout,
    private val message: String,
    private val fragment: CustomerDetailsFragment
) : FormValidator.Rule<TextInputEditText> {

    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        return !TextUtils.isEmpty(view.text?.toString())
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = message
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
