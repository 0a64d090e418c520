/*
 * Renders the address picker's list area from a PeldaBexState, choosing its content by
 * peldaBexListVisibility. When empty it shows a description, a divider and the geolocation row.
 * While loading it shows the geolocation row above a spinner. When ready it shows a lazy list of
 * geolocation, saved and recent addresses. Click handlers arrive bundled in PeldaBexClickListeners
 * and are passed down unchanged, while countryCode is forwarded only to the saved and recent
 * lists. The two LazyListScope helpers add nothing when their list is empty, so the ready list may
 * hold only the geolocation item.
 */
package addressautocomplete.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.config.Country
import pie.components.PieSpinner
import pie.components.SpinnerSize
import pie.components.SpinnerVariant
import app.theme.JetTheme
import peldabex.PeldaBexClickListeners
import peldabex.PeldaBexState
import peldabex.R
import peldabex.SearchState

/**
 * Shows the geolocation entry only when state.geolocationEnabled is true, otherwise emitting
 * nothing; its loading indicator follows isResolvingLocation, and the bottom padding and test tag
 * are appended to whatever modifier the caller passes.
 */
@Composable
private fun geoLocationItem(
    state: PeldaBexState,
    onUseYourLocationClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (state.geolocationEnabled) {
        GeoLocationComponent(
            isLoading = state.isResolvingLocation,
            false,
            geocodedAddress = "",
            onUseYourLocationClicked = onUseYourLocationClicked,
            modifier = modifier.padding(bottom = JetTheme.spacings.regular).testTag("TAG_GEO_LOCATION_COMPONENT")
        )
    }
}

@Composable
fun SavedAndRecentAddressesLists(
    state: PeldaBexState,
    clickListeners: PeldaBexClickListeners,
    countryCode: Country,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Any SearchState other than the three handled below leaves the Column empty.
        when (state.peldaBexListVisibility) {
            SearchState.EmptyState -> {
                Text(
                    modifier = Modifier
                        .padding(top = JetTheme.spacings.large)
                        .testTag("TAG_LOCATION_SEARCH_DESCRIPTION"),
                    text = stringResource(id = R.string.one_address_autocomplete_description),
                    color = JetTheme.colors.secondaryText,
                    style = JetTheme.typography.bodySmall,
                )

                PeldaBexDivider(
                    modifier = Modifier.testTag("TAG_LOCATION_DIVIDER")
                )

                geoLocationItem(state, clickListeners.onUseYourLocationClicked)
            }

            // The spinner sits below the geolocation row and is centred through the Column's
            // horizontal alignment, which is why align is available here.
            SearchState.LoadingState -> {
                geoLocationItem(state, clickListeners.onUseYourLocationClicked)

                PieSpinner(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = JetTheme.spacings.medium),
                    size = SpinnerSize.Medium,
                    variant = SpinnerVariant.Secondary,
                )
            }

            SearchState.ReadyState -> {
                LazyColumn(
                    modifier = Modifier.testTag("TAG_SAVED_AND_RECENT_ADDRESSES_LIST")
                ) {
                    // Inside a LazyColumn the composable must be wrapped in item; when geolocation
                    // is disabled this item still exists but draws nothing.
                    item {
                        geoLocationItem(state, clickListeners.onUseYourLocationClicked)
                    }

                    // Saved addresses come before recent searches; each helper checks its own
                    // list, so either section can be absent on its own.
                    savedAddressItems(state, clickListeners, countryCode)

                    recentAddressItems(state, clickListeners, countryCode)
                }
            }

            else -> {
            }
        }
    }
}

private fun LazyListScope.recentAddressItems(
    state: PeldaBexState,
    clickListeners: PeldaBexClickListeners,
    countryCode: Country
) {
    // highlightFirst is the inverse of isLastSelectedItemSaved, while savedAddressItems passes the
    // flag itself, so of the two values handed to the lists exactly one is true for any state.
    if (state.recentSearches.items.isNotEmpty()) {
        recentSearchesList(
            recentSearches = state.recentSearches,
            onRecentSearchItemSelected = clickListeners.onRecentSearchItemSelected,
            onDeleteRecentSearchItemSelected = clickListeners.onDeleteRecentSearchItemSelected,
            onEditRecentSearchClicked = clickListeners.onEditRecentSearchesClicked,
            highlightFirst = !state.isLastSelectedItemSaved,
            isEditing = state.isEditingRecentSearches,
            countryCode = countryCode,
        )
    }
}

private fun LazyListScope.savedAddressItems(
    state: PeldaBexState,
    clickListeners: PeldaBexClickListeners,
    countryCode: Country
) {
    if (state.savedAddresses.items.isNotEmpty()) {
        savedAddressesList(
            consumerAddresses = state.savedAddresses,
            onSavedAddressItemSelected = clickListeners.onSavedAddressItemSelected,
            selectedIndex = state.isLastSelectedItemSaved,
            isExpanded = state.isSavedAddressesExpanded,
            onShowAllButtonClicked = clickListeners.onShowAllButtonClicked,
            countryCode = countryCode,
        )
    }
}
