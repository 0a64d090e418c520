/*
 * Stacks an OutlinedTextField above a row that holds the supporting text and the character
 * counter. Because the value is a TextFieldValue, the cursor and selection travel with each
 * change. Nothing here trims or blocks input.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.textfield.TextFieldSize
import app.theme.AppTheme

/**
 * A labelled text field with a [placeholder], and under it the [supportingText] and, with
 * [showCharacterCounter], how many of [maxLength] characters are used. The caller keeps the value
 * within [maxLength]. A medium or small field takes [maxLines] lines; a large one grows.
 */
@Composable
fun AppTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = "",
    supportingText: String? = null,
    showCharacterCounter: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    size: TextFieldSize = TextFieldSize.MEDIUM,
    maxLines: Int = 4,
) {
    // The caller's modifier goes only to the text field, not to this column, so its padding or
    // test tags do not reach the row below.
    Column(modifier = Modifier.fillMaxWidth()) {
        // A LARGE field gets Int.MAX_VALUE lines, so it grows with no cap; every other size stops
        // at maxLines.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            keyboardOptions = keyboardOptions,
            maxLines = if (size == TextFieldSize.LARGE) Int.MAX_VALUE else maxLines,
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            // The supporting text takes weight 1f, so it fills the free width and pushes the
            // counter to the end. Without it, the counter sits at the start.
            supportingText?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.contentSubdued,
                    style = AppTheme.typography.caption,
                )
            }
            if (showCharacterCounter) {
                // The count uses text.length in UTF-16 units, so some emoji count as 2. With the
                // default maxLength the counter reads like "3/2147483647".
                Text(
                    text = "${value.text.length}/$maxLength",
                    color = AppTheme.colors.contentSubdued,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}
