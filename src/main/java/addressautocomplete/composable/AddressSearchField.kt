/*
 * Shows the address search input as a single-line text field whose content comes entirely from
 * PeldaBexState. The state supplies the query text, whether the clear icon is shown, the
 * street-name error and whether the suggestion dropdown opens. Edits go out through
 * onAddressSearchChanged and taps on the trailing icon go through clickListeners. The field
 * requests focus once when it first enters composition.
 */
package addressautocomplete.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.foundation.layout.padding
import peldabex.PeldaBexClickListeners
import peldabex.PeldaBexState
import app.theme.JetTheme
import app.dialogs.JetTextField
import app.dialogs.R as DesignR
import autocomplete.R
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue as TextValue

@Composable
fun AddressSearchField(
    state: PeldaBexState,
    clickListeners: PeldaBexClickListeners,
    onAddressSearchChanged: (TextValue) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one FocusRequester across recompositions, so the requester that asks for
    // focus is the same one attached to the field.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once per entry into composition, so focus is requested when
    // the field first appears and not after each keystroke.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The dropdown opens only while no address is selected and at least one suggestion exists, and
    // Done runs an empty handler.
    JetTextField(
        modifier = modifier
            .padding(bottom = JetTheme.spacings.medium)
            .focusRequester(focusRequester)
            .testTag("TAG_LOCATION_SEARCH_FIELD"),
        value = state.query,
        placeholder = stringResource(R.string.one_address_autocomplete_full_address_placeholder),
        trailingIcon = if (state.showClearIcon) {
            // A null icon below means the field has no trailing icon.
            ImageVector.vectorResource(DesignR.drawable.ic_pie_functionality_close_circle)
        } else {
            null
        },
        onTrailingIconClick = clickListeners.onTrailingIconClicked,
        isError = state.shouldShowStreetNameError,
        errorMessage = stringResource(R.string.one_address_autocomplete_no_street_name_error),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {}),
        showDropdown = !state.isAddressSelected && state.suggestions.items.isNotEmpty(),
        onValueChange = onAddressSearchChanged,
        singleLine = true
    )
}
