package checkout.customerdetails.view

import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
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
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            if (it.text.length <= maxChar) {
                text.value = it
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
