/*
 * Form rule that checks the field with PhoneNumberUtils.isGlobalPhoneNumber. On failure it shows
 * the invalid-phone-number message, focuses the field and scrolls the fragment's scroll view to
 * the top.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.telephony.PhoneNumberUtils
import checkout.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField

class PhoneNumberValidator(
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment
) : FormField.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        layout.isErrorEnabled = false
        // This checks only the number's form, not whether it exists, and null or empty text fails.
        return PhoneNumberUtils.isGlobalPhoneNumber(view.text?.toString())
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = view.context.getString(R.string.customer_details_form_validation_invalid_phone_number)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
