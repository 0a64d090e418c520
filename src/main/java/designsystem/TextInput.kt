/*
 * Full-width outlined text field with an optional error line beneath it. Presses come from an
 * interaction source shared with the field, so a press on it calls onClick, including when it is
 * read-only. The caller owns value and receives edits through onValueChange.
 */
package designsystem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue
import app.theme.AppTheme

@Composable
fun TextInput(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    readOnly: Boolean = false,
    label: String = "",
    errorMessage: String = "",
    onClick: () -> Unit = {},
    trailingIcon: ImageVector? = null,
    isError: Boolean = false,
) {
    // Remembered so the same source survives recomposition; the field reports its presses into it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Keyed on isPressed, this restarts on each change and calls onClick when the press begins,
    // not on release.
    LaunchedEffect(isPressed) {
        if (isPressed) onClick()
    }
    Column(modifier = modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            readOnly = readOnly,
            label = { Text(label) },
            trailingIcon = trailingIcon?.let { icon -> { Icon(imageVector = icon, contentDescription = null) } },
            isError = isError,
            interactionSource = interactionSource,
        )
        // errorMessage is ignored unless isError is true; the error line then uses the theme's
        // error colour and caption style.
        if (isError) {
            Text(text = errorMessage, color = AppTheme.colors.error, style = AppTheme.typography.caption)
        }
    }
}
