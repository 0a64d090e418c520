/*
 * Draws a BasicTextField inside Material's TextFieldDecorationBox: the modifier paints the
 * background and the bottom indicator line, and the decoration box places the placeholder, the
 * leading icon and the padding around the text. One remembered interaction source is passed to the
 * indicator line, the text field and the decoration box, so focus and press states drive all three
 * visuals together. Every colour is read from the given TextFieldColors for the current enabled or
 * error state.
 */
package app.design

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.textfield.TextFieldSize

/**
 * The design system's one-line text field over a plain string: the placeholder shows while the
 * value is empty, the leading icon before the text. A disabled field takes no input, so a caller
 * that wants taps adds its own clickable modifier. [textFieldSize] sets its height.
 */
@OptIn(ExperimentalMaterialApi::class)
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
    singleLine: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    textFieldSize: TextFieldSize = TextFieldSize.MEDIUM,
) {
    // remember keeps the same interaction source across recompositions; a new one on each pass
    // would lose the focus state that the indicator line and the decoration react to.
    val interactionSource = remember { MutableInteractionSource() }
    // The field's height is its size's: the design system's vertical padding (16, 12, 8dp) around one line of text.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = with(TextFieldDefaults) {
            // The caller's modifier comes first, so any padding or size it sets applies outside
            // the background. indicatorLine draws the bottom line, and its colour follows focus
            // and isError through the shared interaction source.
            modifier.background(colors.backgroundColor(enabled).value, TextFieldShape).indicatorLine(enabled, isError, interactionSource, colors)
        },
        enabled = enabled,
        textStyle = textStyle.merge(TextStyle(color = colors.textColor(enabled).value)),
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = isError,
                placeholder = { Text(text = placeholder, style = textStyle) },
                leadingIcon = leadingIcon?.let { icon -> { Icon(imageVector = icon, contentDescription = null) } },
                colors = colors,
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = when (textFieldSize) {
                        // Horizontal padding is 16dp for every size; only the vertical padding
                        // changes with textFieldSize.
                        TextFieldSize.LARGE -> 16.dp
                        TextFieldSize.MEDIUM -> 12.dp
                        TextFieldSize.SMALL -> 8.dp
                    },
                ),
            )
        },
    )
}
