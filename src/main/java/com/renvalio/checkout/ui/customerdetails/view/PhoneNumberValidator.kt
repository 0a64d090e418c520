/*
 * Validator rule that accepts the field's text only if the platform's PhoneNumberUtils treats it
 * as a global phone number. On failure it shows the invalid-number message, focuses the field and
 * scrolls the form to the top.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.telephony.PhoneNumberUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.checkout.ui.R
import oa0.FormValidator

internal class PhoneNumberValidator(
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment
) : FormValidator.Rule<TextInputEditText> {

    override fun isValid(view: TextInputEditText): Boolean {
        // Clearing the error before each check means a corrected number drops the old message.
        layout.isErrorEnabled = false
        return PhoneNumberUtils.isGlobalPhoneNumber(view.text?.toString())
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = view.context.getString(R.string.customer_details_form_validation_invalid_phone_number)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
