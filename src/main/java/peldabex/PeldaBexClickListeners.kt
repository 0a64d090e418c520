/*
 * Groups in one immutable object the callbacks the address search screen uses to report user
 * actions, so the whole set passes to the UI as a single value. Each action has its own function:
 * taps with no data take no argument, and the rest pass the chosen suggestion, recent search,
 * saved address, similar address, country or string. Because it is a data class, its generated
 * equals compares each lambda by reference, so two instances built from fresh lambdas are never
 * equal.
 */
package peldabex

import app.address.AddressResponse
import app.address.RecentSearchAddress
import app.config.Country
import location.model.AddressSuggestion
import com.renvalio.consumer.api.repository.model.ConsumerAddress

data class PeldaBexClickListeners(
    val onBackPressed: () -> Unit,
    val onAddressSuggestionSelected: (AddressSuggestion) -> Unit,
    val onRecentSearchItemSelected: (Pair<Int, RecentSearchAddress>) -> Unit,
    val onVagueAddressConfirmButtonClicked: () -> Unit,
    val onDeleteRecentSearchItemSelected: (Pair<Int, RecentSearchAddress>) -> Unit,
    val onTrailingIconClicked: () -> Unit,
    val onUseYourLocationClicked: () -> Unit,
    val onStaleDialogPrimaryButtonClick: () -> Unit,
    val onShowAllButtonClicked: () -> Unit,
    val onEditRecentSearchesClicked: () -> Unit,
    val onSavedAddressItemSelected: (ConsumerAddress) -> Unit,
    val onSimilarAddressSelected: (AddressResponse) -> Unit,
    val onSwitchToJECountryConfirmed: (Country) -> Unit,
    val onSwitchToJECountryCancelled: () -> Unit,
    val onSwitchToNonJECountryConfirmed: (String) -> Unit,
    val onSwitchToNonJECountryCancelled: () -> Unit,
)
