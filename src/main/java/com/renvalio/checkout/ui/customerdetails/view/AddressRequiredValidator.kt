/*
 * Validator rule for the address field: isValid clears the layout's error, then passes when the
 * field is disabled or holds text. On failure, onInvalid shows the mandatory-address message,
 * focuses the field and scrolls the form to the top.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.text.TextUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.checkout.ui.R
import oa0.FormValidator

internal class AddressRequiredValidator(
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment
) : FormValidator.Rule<TextInputEditText> {

    // A disabled address field is never required
    override fun isValid(view: TextInputEditText): Boolean {
        // The error is cleared before every check, so a corrected field loses its old message.
        layout.isErrorEnabled = false
        return !view.isEnabled || !TextUtils.isEmpty(view.text?.toString())
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = view.context.getString(R.string.customer_details_form_validation_mandatory_address)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
