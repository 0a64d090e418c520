/*
 * Reacts to typing in one customer details field, and only while that field has focus, so text set
 * on an unfocused field is neither tracked nor sent back. On each change it shows the end icon
 * when there is text and clears any error. It then reports the edited field to the tracker and
 * sends the full current text to the view model.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.checkout.customerdetails.view.events.UpdateCustomerDetailField
import gw.CustomerDetailsField
import app.text.TextWatcherAdapter

class FieldFocusTextWatcher(
    private val editText: TextInputEditText,
    private val inputLayout: TextInputLayout,
    private val fragment: CustomerDetailsFragment,
    private val field: CustomerDetailsField
) :
    TextWatcherAdapter() {

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if (editText.hasFocus()) {
            inputLayout.isEndIconVisible = text.isNotEmpty()
            inputLayout.isErrorEnabled = false
            val rootView = fragment.rootView
            // Each branch is matched by comparing with the edit texts in the fragment's root view,
            // and the tracked field comes from that match, not from the field parameter. If
            // nothing matches, nothing is tracked, but the update below is still sent.
            when (editText) {
                rootView.firstNameInputView.textInputLayout.editText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.FIRST_NAME)
                }
                rootView.lastNameInputLayout.editText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.LAST_NAME)
                }
                rootView.phoneInputLayout.editText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.PHONE)
                }
                rootView.tableInputLayout.editText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.TABLE)
                }
                rootView.noteInputLayout.editText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.NOTE)
                }
                rootView.courierNoteInputView.textInputEditText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.NOTE_COURIER)
                }
                rootView.kitchenNoteInputView.textInputEditText -> {
                    fragment.checkoutEventTracker.trackField(CustomerDetailsField.NOTE_KITCHEN)
                }
            }
            fragment.viewModel.onEvent(UpdateCustomerDetailField(field, text.toString()))
        }
    }
}
