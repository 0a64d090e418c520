/*
 * Wraps an outlined text field in a column so an error line can sit under it. The caller owns the
 * text: every edit goes out through onValueChange, and the field shows only the value passed back
 * in. The trailing icon button exists only when an icon is given, and showDropdown changes only
 * the box's corner shape.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A one-box text field with a [placeholder] and an optional [trailingIcon] that runs
 * [onTrailingIconClick]; with [isError] the box shows as in error and [errorMessage] stands under
 * it. With [showDropdown] the box's lower corners are square, so a list drawn right under it reads
 * as its dropdown.
 */
@Composable
fun JetTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    trailingIcon: ImageVector? = null,
    onTrailingIconClick: () -> Unit = {},
    isError: Boolean = false,
    errorMessage: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showDropdown: Boolean = false,
    singleLine: Boolean = false,
) {
    // The column always fills the width and ignores the caller's modifier; that modifier is
    // applied to the text field itself.
    Column(modifier = Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            placeholder = { Text(placeholder) },
            trailingIcon = trailingIcon?.let { icon ->
                {
                    // The button runs onTrailingIconClick only; it has no effect on the text, so
                    // clearing or toggling has to happen in the caller.
                    IconButton(onClick = onTrailingIconClick) {
                        Icon(imageVector = icon, contentDescription = null)
                    }
                }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            shape = if (showDropdown) {
                // Corners not named here default to zero, so only the top two corners are rounded.
                RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
            } else {
                // Without a dropdown, all four corners share the same 4 dp radius.
                RoundedCornerShape(4.dp)
            },
        )
        // The message line is added only while isError is true; an empty errorMessage still adds
        // the line with its top padding.
        if (isError) {
            Text(
                text = errorMessage,
                modifier = Modifier.padding(top = AppTheme.spacings.extraSmall),
                color = AppTheme.colors.error,
                style = AppTheme.typography.caption,
            )
        }
    }
}
