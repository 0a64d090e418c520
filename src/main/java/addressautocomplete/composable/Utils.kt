/*
 * Holds shared pieces for the address autocomplete screens: a header text, a themed divider, and
 * three dialogs built on jetDialogWithStackedButtons. It also holds helpers that swap between the
 * "GB" and "UK" country codes and a helper that turns a text style into a coloured span style.
 * Each dialog passes isShowing as true, so callers control whether it appears by whether they call
 * it. The country dialogs turn the code into its ISO form before asking for a localised country
 * name.
 */
package addressautocomplete.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import app.config.Country
import app.config.CountryCode
import app.dialogs.jetDialogWithStackedButtons
import app.locale.getLocalisedCountryName
import app.strings.SharedIds
import app.theme.JetTheme

/**
 * Shows a list header in the theme's secondary text colour using the h6 style.
 */
@Composable
internal fun ListHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = JetTheme.colors.textSecondary,
        style = JetTheme.typography.h6
    )
}

/**
 * The caller's modifier comes first, and an extra-small top gap is then added above the divider
 * line.
 */
@Composable
internal fun PeldaBexDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier.padding(top = JetTheme.spacings.extraSmall),
        color = JetTheme.colors.divider
    )
}

/**
 * Passes only a primary OK button, with a null secondary label and no-op handlers for the
 * secondary click and dismiss requests, so the primary click is the only handler that does
 * anything.
 */
@Composable
internal fun StaleOrInaccurateDialog(
    onStaleDialogPrimaryButtonClick: () -> Unit
) {
    jetDialogWithStackedButtons(
        isShowing = true,
        title = stringResource(SharedIds.error_location_unable_to_locate_title),
        description = stringResource(SharedIds.error_location_unable_to_locate_description),
        primaryButtonLabelRes = stringResource(SharedIds.location_ok),
        onPrimaryClick = onStaleDialogPrimaryButtonClick,
        secondaryButtonLabelRes = null,
        onSecondaryClick = {},
        icon = null,
        onDismissRequest = {}
    )
}

/**
 * On confirm, the same Country it received is passed back, and cancel calls the cancel callback
 * with no argument.
 */
@Composable
internal fun SwitchToJECountryDialog(
    onSwitchToJECountryConfirmed: (Country) -> Unit,
    onSwitchToJECountryCancelled: () -> Unit,
    countryCode: Country,
    @StringRes countryNameResId: Int
) {
    val title = stringResource(SharedIds.change_country_dialog_title)
    // The format arguments are the target country's name from its resource, then the localised
    // name of countryCode. Before lookup, a name of "UK" becomes "GB", while a name like "IE" is
    // used as is.
    val description = stringResource(
        SharedIds.change_country_to_je_country_dialog_description,
        stringResource(countryNameResId),
        countryCode.name.toIsoCountryCode().getLocalisedCountryName()
    )
    val primaryButtonLabel = stringResource(SharedIds.yes_button)
    val secondaryButtonLabel = stringResource(SharedIds.cancel)
    jetDialogWithStackedButtons(
        isShowing = true,
        title = title,
        description = description,
        primaryButtonLabelRes = primaryButtonLabel,
        onPrimaryClick = { onSwitchToJECountryConfirmed(countryCode) },
        secondaryButtonLabelRes = secondaryButtonLabel,
        onSecondaryClick = onSwitchToJECountryCancelled,
        icon = null,
        onDismissRequest = {}
    )
}

/**
 * On confirm, the given link string is passed back rather than the country.
 */
@Composable
internal fun SwitchToNonJECountryDialog(
    onSwitchToNonJECountryConfirmed: (String) -> Unit,
    onSwitchToNonJECountryCancelled: () -> Unit,
    @StringRes countryNameResId: Int,
    link: String,
    countryCode: CountryCode
) {
    val title = stringResource(SharedIds.change_country_dialog_title)
    // The target country name is passed twice, around the localised name, so this order must match
    // the placeholders in the description string.
    val description = stringResource(
        SharedIds.change_country_to_non_je_country_dialog_description,
        stringResource(countryNameResId),
        countryCode.name.toIsoCountryCode().getLocalisedCountryName(),
        stringResource(countryNameResId)
    )
    val primaryButtonLabel = stringResource(SharedIds.continue_button)
    val secondaryButtonLabel = stringResource(SharedIds.cancel)
    jetDialogWithStackedButtons(
        isShowing = true,
        title = title,
        description = description,
        primaryButtonLabelRes = primaryButtonLabel,
        onPrimaryClick = { onSwitchToNonJECountryConfirmed(link) },
        secondaryButtonLabelRes = secondaryButtonLabel,
        onSecondaryClick = onSwitchToNonJECountryCancelled,
        icon = null,
        onDismissRequest = {}
    )
}

/**
 * Swaps "GB" for "UK" and returns any other string unchanged; the match is case-sensitive, so "gb"
 * stays "gb".
 */
internal fun String.toJeCountryCode() =
    if (this == "GB") "UK" else this

/**
 * Does the reverse of toJeCountryCode: "UK" becomes "GB", and anything else, such as "IE", is
 * returned unchanged.
 */
internal fun String.toIsoCountryCode() =
    if (this == "UK") "GB" else this

// Span style taking font weight, size and family from the text style, drawn in the given colour.
internal fun toColoredTextStyle(textStyle: TextStyle, color: Color): SpanStyle {
    // Only the colour and these three font fields are copied, so other text style settings such as
    // line height or letter spacing do not carry into the span.
    return SpanStyle(
        color = color,
        fontWeight = textStyle.fontWeight,
        fontSize = textStyle.fontSize,
        fontFamily = textStyle.fontFamily
    )
}
