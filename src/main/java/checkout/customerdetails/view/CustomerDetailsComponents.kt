package checkout.customerdetails.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import gw.CustomerDetailsField

/** Full-width divider between two sections of the customer details form. */
@Composable
fun CustomerDetailsDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier.fillMaxWidth(), color = JetTheme.colors.divider)
}

/** Leading or trailing icon of a customer details row, drawn in the row's content colour. */
@Composable
fun CustomerDetailsIcon(
    painter: ImageVector,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material.Icon(
        imageVector = painter,
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

/** One-line value of a customer details row (for example the chosen fulfilment time). */
@Composable
fun CustomerDetailsText(color: Color, text: String, modifier: Modifier = Modifier) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = color,
        style = JetTheme.typography.body,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Icon of a customer details section; decorative, so it has no content description. */
@Composable
fun Icon(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = JetTheme.colors.iconDefault,
) {
    androidx.compose.material.Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

/** Body text of the customer details screen in the theme's body style. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = JetTheme.colors.text,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = color,
        style = JetTheme.typography.body,
        maxLines = maxLines,
        overflow = overflow,
    )
}

/** Title of a sheet section; a required section gets an asterisk after its title. */
@Composable
fun SectionLabel(text: String, isRequired: Boolean, modifier: Modifier = Modifier) {
    androidx.compose.material.Text(
        text = if (isRequired) "$text *" else text,
        modifier = modifier,
        color = JetTheme.colors.text,
        style = JetTheme.typography.bodyStrong,
    )
}

/** Explanation under a sheet section's title. */
@Composable
fun SectionText(text: String, modifier: Modifier = Modifier) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = JetTheme.colors.textSecondary,
        style = JetTheme.typography.body,
    )
}

/**
 * Multi-line note field of the notes sheet. Input longer than [maxLength] is cut to it; each edit
 * is reported with the note's field, and gaining focus reports the field as the focused one. The
 * label carries [optionalLabel], the count of characters used shows under the field, and
 * [errorText] replaces that count while [isError] holds. The field looks the same whether or not
 * PayPal is among the payment options ([hasPayPal]).
 */
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
fun NotesTextField(
    label: String,
    optionalLabel: String,
    placeholder: String,
    value: String,
    maxLength: Int,
    isError: Boolean,
    errorText: String,
    focusRequester: FocusRequester,
    note: CustomerDetailsField,
    hasPayPal: Boolean,
    onNoteTypeChanged: (CustomerDetailsField) -> Unit,
    onValueChange: (Pair<CustomerDetailsField, TextFieldValue>) -> Unit,
    modifier: Modifier = Modifier,
) {
    var fieldValue by remember { mutableStateOf(TextFieldValue(value.take(maxLength))) }
    OutlinedTextField(
        value = fieldValue,
        onValueChange = { newValue ->
            val cut = if (newValue.text.length > maxLength) {
                newValue.copy(text = newValue.text.take(maxLength))
            } else {
                newValue
            }
            fieldValue = cut
            onValueChange(note to cut)
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onNoteTypeChanged(note) },
        label = { androidx.compose.material.Text("$label ($optionalLabel)") },
        placeholder = { androidx.compose.material.Text(placeholder) },
        isError = isError,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
    )
    Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 16.dp)) {
        if (isError) {
            androidx.compose.material.Text(
                text = errorText,
                color = JetTheme.colors.error,
                style = JetTheme.typography.caption,
            )
        } else {
            androidx.compose.material.Text(
                text = "${fieldValue.text.length}/$maxLength",
                color = JetTheme.colors.textSecondary,
                style = JetTheme.typography.caption,
            )
        }
    }
}

/** Whether a screen reader is on; error messages then announce themselves. False by default. */
val LocalIsAccessibilityEnabled = staticCompositionLocalOf { false }

/** Leading or trailing icon of the address row, drawn in the row's content colour. */
@Composable
fun CustomerDetailIcon(
    imageVector: ImageVector,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material.Icon(
        imageVector = imageVector,
        contentDescription = null,
        modifier = modifier,
        tint = tint,
    )
}

/** First line of a customer details row. */
@Composable
fun CustomerDetailTitle(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = JetTheme.typography.bodyStrong,
) {
    androidx.compose.material.Text(text = text, modifier = modifier, color = color, style = textStyle)
}

/** Second line of a customer details row, under its title. */
@Composable
fun CustomerDetailSubtitle(text: String, color: Color, modifier: Modifier = Modifier) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = color,
        style = JetTheme.typography.body,
    )
}
