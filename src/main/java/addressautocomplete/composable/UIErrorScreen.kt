/*
 * Draws a centred, vertically scrollable error panel for an autocomplete failure. It first maps
 * the error kind to a picture, a title and a description resource, then stacks them in a column
 * with theme spacing between them. The caller's modifier is applied before the screen's own
 * padding, scroll and width modifiers. Each element has a fixed test tag so UI tests can find it
 * whichever error is shown.
 */
package addressautocomplete.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resources.DrawableIds
import app.strings.SharedIds
import app.theme.JetTheme
import autocomplete.AutocompleteError

@Composable
internal fun UIErrorScreen(
    error: AutocompleteError,
    modifier: Modifier = Modifier
) {

    // The three when expressions have no else branch, so each must name every error kind; a new
    // kind has to be added to all three or the code will not compile. For example, NoConnection
    // gives the no-internet picture with the connection dialog title and body.
    val imageRes = when (error) {
        is AutocompleteError.NoResults -> DrawableIds.iconography_jet_looking_glass
        is AutocompleteError.Generic -> DrawableIds.iconography_jet_something_went_wrong
        is AutocompleteError.NoConnection -> DrawableIds.iconography_jet_no_internet
    }
    val textRes = when (error) {
        is AutocompleteError.NoResults -> SharedIds.one_address_autocomplete_no_results_title
        is AutocompleteError.Generic -> SharedIds.location_error_generic_title
        is AutocompleteError.NoConnection -> SharedIds.connection_error_dialog_title
    }
    val descriptionRes = when (error) {
        is AutocompleteError.NoResults -> SharedIds.one_address_autocomplete_no_results_subtitle
        is AutocompleteError.Generic -> SharedIds.location_error_generic_description
        is AutocompleteError.NoConnection -> SharedIds.connection_error_dialog_body
    }
    val titleTextStyle = JetTheme.typography.h5
    val descriptionTextStyle = JetTheme.typography.body1

    // The top padding comes before verticalScroll, so the gap sits outside the scrolled area and
    // does not move. The scroll lets long translated text scroll instead of being clipped on small
    // screens.
    Column(
        modifier = modifier
            .padding(top = JetTheme.spacings.medium)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // With a null content description, accessibility services skip the picture, and the two
        // texts carry the message.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = JetTheme.spacings.large)
                .size(120.dp)
                .testTag("TAG_ERROR_IMAGE")
        )
        // The title sits a small gap above the description, while the picture sits a large gap
        // above the title.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .padding(bottom = JetTheme.spacings.small)
                .testTag("TAG_ERROR_TITLE"),
            color = JetTheme.colors.textPrimary,
            style = titleTextStyle,
            textAlign = TextAlign.Center
        )
        // The description has no bottom padding, so any space below the panel comes from the
        // caller's modifier.
        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.testTag("TAG_ERROR_DESCRIPTION"),
            color = JetTheme.colors.textPrimary,
            style = descriptionTextStyle,
            textAlign = TextAlign.Center
        )
    }

}
