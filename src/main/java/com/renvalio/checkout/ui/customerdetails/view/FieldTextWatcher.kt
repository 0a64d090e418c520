/*
 * Reacts to each text change in one customer-details field, but only while that field has focus.
 * It toggles the clear icon, hides any validation error, logs which form input was edited, and
 * forwards the new text to the view model under the field given at construction. Text that changes
 * while the field is unfocused, for example text set from code, does none of this.
 */
package com.renvalio.checkout.ui.customerdetails.view

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fq.CustomerDetailsEventLogger
import ja0.SimpleTextWatcher
import jq.FieldValueChanged

internal class FieldTextWatcher(
    private val editText: TextInputEditText,
    private val layout: TextInputLayout,
    private val fragment: CustomerDetailsFragment,
    private val field: CustomerDetailsField
) : SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Because of the focus check, filling the field from code is neither logged nor sent back
        // to the view model as a user edit.
        if (editText.hasFocus()) {
            // The end icon is shown only while the field holds at least one character.
            layout.isEndIconVisible = s.isNotEmpty()
            layout.isErrorEnabled = false
            // The logged field is found by comparing this edit text with each form input in turn.
            // An input that matches none of them is still forwarded, but it is not logged.
            with(fragment.rootView) {
                // Reports which form field the user is editing
                when {
                    editText == firstNameInput.textInputLayout.editText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.FIRST_NAME
                    )
                    editText == lastNameLayout.editText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.LAST_NAME
                    )
                    editText == phoneLayout.editText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.PHONE
                    )
                    editText == tableLayout.editText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.TABLE
                    )
                    editText == noteLayout.editText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.NOTE
                    )
                    editText == courierNoteInput.textInputEditText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.NOTE_COURIER
                    )
                    editText == kitchenNoteInput.textInputEditText -> fragment.customerDetailsEventLogger.onFieldEdited(
                        CustomerDetailsEventLogger.Field.NOTE_KITCHEN
                    )
                }
            }
            // The whole current text is sent, not just the range described by start, before and
            // count.
            fragment.viewModel.onFieldChanged(FieldValueChanged(field, s.toString()))
        }
    }
}
