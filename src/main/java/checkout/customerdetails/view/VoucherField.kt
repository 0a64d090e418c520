/*
 * A text field whose state is kept locally and saved across recreation, and reset whenever the
 * caller passes a new value. Accepted edits are stored and reported as a pair with the field, and
 * an error caption may appear beneath.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import app.theme.JetTheme
import gw.CustomerDetailsField

/** The voucher code input: at most [maxLength] characters, each change reported with its [field]. */
@Composable
fun VoucherField(
    modifier: Modifier,
    placeholder: String,
    value: String,
    singleLine: Boolean,
    isError: Boolean,
    errorText: String,
    keyboardOptions: KeyboardOptions,
    maxLength: Int,
    field: CustomerDetailsField,
    focusRequester: FocusRequester,
    onValueChange: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit,
    enabled: Boolean,
) {
    // Keyed on value: when the caller passes a different value, the remembered state is rebuilt
    // from it.
    val text = rememberSaveable(value, stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(value)) }
    Column(modifier = modifier) {
        // Edits longer than maxLength are dropped whole, not cut: with maxLength 10, pasting 12
        // characters leaves the field as it was and reports nothing.
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                if (it.text.length <= maxLength) {
                    text.value = it
                    onValueChange(field to it)
                }
            },
            modifier = Modifier.focusRequester(focusRequester),
            enabled = enabled,
            isError = isError,
            placeholder = { Text(placeholder) },
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
        )
        // A blank errorText shows no caption even when isError is set.
        if (isError && errorText.isNotEmpty()) {
            Text(text = errorText, color = JetTheme.colors.error, style = JetTheme.typography.caption)
        }
    }
}
