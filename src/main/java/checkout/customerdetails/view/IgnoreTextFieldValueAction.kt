/*
 * A text-field change callback that discards every value it receives.
 */
package checkout.customerdetails.view

import androidx.compose.ui.text.input.TextFieldValue

internal object IgnoreTextFieldValueAction : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
    }
}
