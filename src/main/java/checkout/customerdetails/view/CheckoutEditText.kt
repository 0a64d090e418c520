/*
 * Provides two outlined text fields for the customer details form. Each keeps its own text state
 * and reports every edit upward, paired with its CustomerDetailsField. The TextFieldValue is saved
 * through rememberSaveable, so text, cursor and selection survive recreation. The value parameter
 * is read only when that state is first created, so a later change of value from the caller does
 * not replace what the field shows. AppEditText limits length by refusing edits, while
 * CustomerDetailsTextField adds focus reporting, scrolling into view and an error line.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.theme.JetTheme
import kotlinx.coroutines.launch
import androidx.compose.ui.text.input.TextFieldValue
import gw.CustomerDetailsField

@Composable
fun AppEditText(
    label: String,
    value: String,
    field: CustomerDetailsField,
    modifier: Modifier = Modifier,
    maxChar: Int = Int.MAX_VALUE,
    hint: String = "",
    isEnabled: Boolean = true,
    isError: Boolean = false,
    onFieldChange: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit = {},
) {
    val text = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(value)) }
    // An edit that would exceed maxChar is dropped whole, not cut. With maxChar 5 and the text
    // "abcde", typing "f" gives length 6, so neither the state nor onFieldChange sees it. An
    // overflowing paste is lost entirely. With the default Int.MAX_VALUE nothing is refused.
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            if (it.text.length <= maxChar) {
                text.value = it
                // Selection-only changes also reach onValueChange, so onFieldChange fires on
                // cursor moves too, with the text unchanged.
                onFieldChange(field to it)
            }
        },
        modifier = modifier,
        enabled = isEnabled,
        isError = isError,
        label = { Text(label) },
        placeholder = { Text(hint) },
        singleLine = true,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomerDetailsTextField(
    label: String,
    value: String,
    field: CustomerDetailsField,
    modifier: Modifier = Modifier,
    requiredLabel: String? = null,
    singleLine: Boolean = false,
    isError: Boolean = false,
    errorMessage: String = "",
    bringIntoViewRequester: BringIntoViewRequester? = null,
    focusRequester: FocusRequester = FocusRequester(),
    onFieldChanged: (CustomerDetailsField) -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFieldValueChanged: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit = {},
    isValidationEnabled: Boolean = true,
) {
    val text = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue(value)) }
    val scope = rememberCoroutineScope()
    // Both the error outline and the message below need isError and isValidationEnabled, so
    // turning validation off hides an error the caller still reports.
    val showError = isError && isValidationEnabled
    Column(modifier = Modifier.fillMaxWidth()) {
        // The bring-into-view modifier is added only when a requester is given. The label joins
        // requiredLabel with a space, so "Email" and "*" give "Email *".
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                text.value = it
                onFieldValueChanged(field to it)
            },
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .let { if (bringIntoViewRequester != null) it.bringIntoViewRequester(bringIntoViewRequester) else it }
                .onFocusChanged {
                    // Only gaining focus acts, and losing focus reports nothing. The field is
                    // reported first, then scrolled into view in a coroutine tied to this
                    // composition. Without a requester the launch does nothing.
                    if (it.isFocused) {
                        onFieldChanged(field)
                        scope.launch { bringIntoViewRequester?.bringIntoView() }
                    }
                },
            isError = showError,
            label = { Text(if (requiredLabel != null) "$label $requiredLabel" else label) },
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
        )
        // The caption takes space only while showError holds, so the form below shifts when an
        // error appears or clears.
        if (showError) {
            Text(text = errorMessage, color = JetTheme.colors.error, style = JetTheme.typography.caption)
        }
    }
}
