package addressautocomplete.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import app.config.Country
import peldabex.PeldaBexClickListeners
import peldabex.PeldaBexState
import app.theme.AppTheme

/**
 * One Address Autocomplete Content Composable.
 *
 * @param state state of PeldaBexState passed from the one address autocomplete
 * @param paddingValues paddingValues for the list
 * @param onAddressSearchChanged callback that accepts a TextFieldValue and passes it as a param to the
 * search
 * @param clickListeners click listeners for the one address autocomplete
 * @param modifier Compose UI modifier
 * @param countryCode country code of the one address autocomplete
 */
@Composable
public fun PeldaBexContent(
  state: PeldaBexState,
  paddingValues: PaddingValues,
  onAddressSearchChanged: (TextFieldValue) -> Unit,
  clickListeners: PeldaBexClickListeners,
  countryCode: Country,
  modifier: Modifier = Modifier,
) {
  // The caller's padding is applied first and the theme spacing is added inside it, with no bottom
  // spacing.
  Column(
      modifier = modifier.padding(paddingValues)
          .padding(
              start = AppTheme.spacings.large,
              top = AppTheme.spacings.medium,
              end = AppTheme.spacings.large
          )
          .fillMaxSize(),
  ) {
    AddressSearchField(
        state = state,
        clickListeners = clickListeners,
        onAddressSearchChanged = onAddressSearchChanged,
    )

    // When the user is not searching, the detail checker replaces every result list, so no
    // suggestions or errors appear.
    if (!state.isUserSearching) {
      SavedAndRecentAddressesLists(
          state = state, clickListeners = clickListeners, countryCode = countryCode,
      )
    } else {
      // The order sets priority: similar addresses, then shimmer, then suggestions, then error.
      // Suggestions that are not yet loaded but already present still show instead of the shimmer.
      if (state.geocodingSuggestions.items.isNotEmpty()) {
        SimilarAddressesList(
            geocodingSuggestions = state.geocodingSuggestions,
            onSimilarAddressSelected = clickListeners.onSimilarAddressSelected
        )
      } else if (!state.isNotGettingSuggestions && state.suggestions.items.isEmpty()) {
        // show shimmers
        AddressSuggestionsList(
            modifier = Modifier.testTag("TAG_SUGGESTIONS_LIST_SHIMMER"),
            isLoading = true,
        )
      } else if (state.suggestions.items.isNotEmpty()) {
        AddressSuggestionsList(
            modifier = Modifier.testTag("TAG_SUGGESTIONS_LIST"),
            suggestions = state.suggestions,
            onAddressSuggestionSelected = clickListeners.onAddressSuggestionSelected,
            isLoading = false,
        )
      } else if (state.autocompleteError != null) {
        // The error shows only when there is nothing to list. When suggestions load empty and
        // there is no error, nothing is drawn below the field.
        UIErrorScreen(
            error = state.autocompleteError,
            modifier = Modifier.testTag("TAG_UI_ERROR_SCREEN")
        )
      }
    }
  }
}
