/*
 * Validates the address field as a form rule. A disabled field always passes, and an enabled one
 * passes only when it holds text. On failure it shows the mandatory-address error, focuses the
 * field and scrolls the fragment's scroll view to the top.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import android.text.TextUtils
import checkout.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import forms.FormField

class AddressValidator(private val layout: TextInputLayout, private val fragment: CustomerDetailsFragment) :
    FormField.Rule<TextInputEditText> {
    override fun isValid(view: TextInputEditText): Boolean {
        // Clears the earlier error first; only onInvalid sets it again.
        layout.isErrorEnabled = false

        // An empty field that is disabled is not checked and returns true.
        return if (view.isEnabled)
            !TextUtils.isEmpty(view.text?.toString())
        else
            true
    }

    override fun onInvalid(view: TextInputEditText) {
        layout.error = view.context.getString(R.string.customer_details_form_validation_mandatory_address)
        view.requestFocus()
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
