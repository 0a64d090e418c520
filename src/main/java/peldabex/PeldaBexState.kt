package peldabex

import location.model.AddressDetails
import location.model.AddressSuggestion
import androidx.compose.ui.text.input.TextFieldValue
import app.address.AddressResponse
import app.address.RecentSearchAddress
import autocomplete.AutocompleteError
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import dalvetro.config.GetDisplayCountryUseCase
import utilities.compose.ImmutableList
import utilities.compose.wrapList

/**
 * Every field has a default, so PeldaBexState() is the starting state: empty query
 * and lists, no selected address, nullable errors and country code unset, list visibility at
 * LoadingState. isNotGettingSuggestions is the only flag that starts true; all other flags start
 * false. Being a data class, equality compares every field, and copy() changes only the named
 * fields.
 */
data class PeldaBexState(
    val query: TextFieldValue = TextFieldValue(),
    val isUserSearching: Boolean = false,
    val formattedAddress: String = "",
    val buildingNumberOrName: TextFieldValue = TextFieldValue(),
    val addressDetails: AddressDetails? = null,
    val recentSearches: ImmutableList<RecentSearchAddress> = emptyList<RecentSearchAddress>().wrapList(),
    val isBackPressed: Boolean = false,
    val isAddressSelected: Boolean = false,
    val shouldShowStreetNameError: Boolean = false,
    val isNotGettingSuggestions: Boolean = true,
    val savedAddresses: ImmutableList<ConsumerAddress> = emptyList<ConsumerAddress>().wrapList(),
    val isSavedAddressesExpanded: Boolean = false,
    val peldaBexListVisibility: SearchState = SearchState.LoadingState,
    val isEditingRecentSearches: Boolean = false,
    val isLastSelectedItemSaved: Boolean = false,
    val isCollectionToggleSelected: Boolean = false,
    val geocodingSuggestions: ImmutableList<AddressResponse> = emptyList<AddressResponse>().wrapList(),
    val suggestions: ImmutableList<AddressSuggestion> = emptyList<AddressSuggestion>().wrapList(),
    val shouldShowVagueAddressComponent: Boolean = false,
    val autocompleteError: AutocompleteError? = null,
    val displayCountryCode: GetDisplayCountryUseCase.CountryCode? = null,
    val isConfirmVagueAddressClicked: Boolean = false,
    val shouldRestartTheApp: Boolean = false,
    val getUserLocationError: Throwable? = null,
    val isResolvingLocation: Boolean = false,
    val geolocationEnabled: Boolean = false
) {
    /** The search field offers to clear what is typed. */
    val showClearIcon: Boolean get() = query.text.isNotEmpty()
}
