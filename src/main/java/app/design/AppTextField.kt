package app.design

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import app.textfield.TextFieldSize

/**
 * The design system's one-line text field over a plain string: the placeholder shows while the
 * value is empty, the leading icon before the text. A disabled field takes no input, so a caller
 * that wants taps adds its own clickable modifier.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    isError: Boolean = false,
    placeholder: String = "",
    leadingIcon: ImageVector? = null,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    textFieldSize: TextFieldSize = TextFieldSize.MEDIUM,
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        isError = isError,
        placeholder = { Text(text = placeholder, style = textStyle) },
        leadingIcon = leadingIcon?.let { icon -> { Icon(imageVector = icon, contentDescription = null) } },
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        colors = colors,
    )
}
