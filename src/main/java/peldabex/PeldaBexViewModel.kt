package peldabex

import addresserrors.AddressSuggestionsError
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressResponse
import app.address.AddressType
import app.address.RecentSearchAddress
import app.address2.PinnedConsumerAddressQuery
import app.config.Country
import app.config.toTenantName
import app.featureflags.CheckoutAddressAuFeature
import app.location.LocationNotFoundException
import app.search.RecentSearchStore
import autocomplete.AutocompleteError
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import consumerrepository.ConsumerRepository
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.geocode.ReverseGeocodePermissionCheckUseCase
import location.geocode.ReverseGeocodePermissionCheckUseCase.ReverseGeocodePermissionResult
import location.mapping.toDetailsFeature
import location.model.AddressDetails
import location.model.AddressSuggestion
import location.search.migration.SaveRecentSearchUseCase
import pinnedaddress.PinnedConsumerAddressRepository
import result.Result2
import utilities.compose.wrapList

/**
 * The address search: each change of the typed text asks for suggestions (the latest text wins);
 * picking one resolves its details, saves them as the most recent search and marks the address
 * selected, which ends the screen with a result. One session token covers the suggestions and
 * the details lookup of one pick. Before anything is typed the screen lists the recent searches;
 * picking one of them (or a saved or similar address) makes it the most recent search in the same
 * way; a saved address whose pin was confirmed on the map at checkout is searched at its pin.
 * "Use your location" turns the device's position into an address the same way; when the
 * position can't be had or has no address, the error is left in the state for the screen to
 * handle.
 */
internal class PeldaBexViewModel(
    private val getAddressUseCaseController: PeldaBexGetAddressUseCaseController,
    private val addressAutocompleteService: AddressAutocompleteService,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val recentSearchStore: RecentSearchStore,
    private val reverseGeocodePermissionCheckUseCase: ReverseGeocodePermissionCheckUseCase,
    private val consumerRepository: ConsumerRepository,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val checkoutAddressAuFeature: CheckoutAddressAuFeature,
    private val country: Country,
) : ViewModel() {

    private var state by mutableStateOf(PeldaBexState(geolocationEnabled = true))

    private var sessionToken = UUID.randomUUID().toString()

    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            loadRecentSearches()
            loadSavedAddresses()
        }
    }

    fun getCurrentState(): PeldaBexState = state

    fun getCountryCode(): Country = country

    fun onAddressSearchChanged(query: TextFieldValue) {
        val text = query.text
        state = state.copy(
            query = query,
            formattedAddress = text,
            isUserSearching = text.isNotBlank(),
            isAddressSelected = false,
            autocompleteError = null,
        )
        searchJob?.cancel()
        if (text.isBlank()) {
            state = state.copy(suggestions = emptyList<AddressSuggestion>().wrapList(), isNotGettingSuggestions = true)
            return
        }
        state = state.copy(isNotGettingSuggestions = false)
        searchJob = viewModelScope.launch {
            state = when (val result = getAddressUseCaseController.getAddressSuggestionsByText(text.trim(), sessionToken)) {
                is Result2.Success -> state.copy(
                    suggestions = result.value.suggestions.wrapList(),
                    isNotGettingSuggestions = true,
                    autocompleteError = if (result.value.suggestions.isEmpty()) AutocompleteError.NoResults else null,
                )
                is Result2.Failure -> state.copy(
                    suggestions = emptyList<AddressSuggestion>().wrapList(),
                    isNotGettingSuggestions = true,
                    autocompleteError = when (result.error) {
                        is AddressSuggestionsError.Network -> AutocompleteError.NoConnection
                        is AddressSuggestionsError.Unknown -> AutocompleteError.Generic
                    },
                )
            }
        }
    }

    fun onAddressSuggestionSelected(suggestion: AddressSuggestion) {
        searchJob?.cancel()
        state = state.copy(
            query = TextFieldValue(suggestion.address),
            formattedAddress = suggestion.address,
            suggestions = emptyList<AddressSuggestion>().wrapList(),
        )
        viewModelScope.launch {
            try {
                val details = addressAutocompleteService.getAddressDetailsForId(
                    tenant = country.toTenantName().lowercase(),
                    id = suggestion.id,
                    session = sessionToken,
                ).features.first().toDetailsFeature()
                saveRecentSearchUseCase(details.toRecentSearch())
                // The next search is a new session.
                sessionToken = UUID.randomUUID().toString()
                state = state.copy(
                    addressDetails = details,
                    formattedAddress = details.properties.formattedAddress ?: suggestion.address,
                    isAddressSelected = true,
                    isLastSelectedItemSaved = true,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                state = state.copy(autocompleteError = AutocompleteError.NoConnection)
            } catch (e: Exception) {
                state = state.copy(autocompleteError = AutocompleteError.Generic)
            }
        }
    }

    fun onBackPressed() {
        state = state.copy(isBackPressed = true)
    }

    /** The clear icon empties the field, which brings the recent searches back. */
    fun onTrailingIconClicked() {
        onAddressSearchChanged(TextFieldValue())
    }

    fun onRecentSearchItemSelected(item: Pair<Int, RecentSearchAddress>) {
        selectAddress(item.second)
    }

    fun deleteRecentSearch(item: Pair<Int, RecentSearchAddress>) {
        viewModelScope.launch {
            recentSearchStore.remove(item.second)
            loadRecentSearches()
        }
    }

    fun onEditRecentSearchesClicked() {
        state = state.copy(isEditingRecentSearches = !state.isEditingRecentSearches)
    }

    fun onShowAllButtonClicked() {
        state = state.copy(isSavedAddressesExpanded = !state.isSavedAddressesExpanded)
    }

    /**
     * The pin of exactly this address (or, where the AU address feature is on, of its city,
     * postcode and first line) gives the city and coordinates, as HandleSavedAddressSelectedUseCase
     * reads them; without one the address's own coordinates are searched.
     */
    fun onSavedAddressItemSelected(address: ConsumerAddress) {
        viewModelScope.launch {
            val query = PinnedConsumerAddressQuery(
                address.city ?: "", address.zipCode ?: "", address.line1 ?: "",
                address.line2 ?: "", address.line3 ?: "", address.line4 ?: "",
            )
            val pin = pinnedConsumerAddressRepository.getPinnedConsumerAddress(query)
                ?: if (checkoutAddressAuFeature.isEnabled()) pinnedConsumerAddressRepository.getPinnedConsumerAddressFallback(query) else null
            selectAddress(
                RecentSearchAddress(
                    city = pin?.city ?: address.city.orEmpty(),
                    postcode = address.zipCode.orEmpty(),
                    addressLine1 = address.line1.orEmpty(),
                    addressLine2 = address.line2.orEmpty(),
                    addressLine3 = address.line3.orEmpty(),
                    latitude = pin?.coordinates?.latitude ?: address.latitude,
                    longitude = pin?.coordinates?.longitude ?: address.longitude,
                    addressType = AddressType.SAVED_ADDRESS,
                    lastUsedDeliveryAddressId = address.addressId ?: 0L,
                )
            )
        }
    }

    fun onSimilarAddressSelected(address: AddressResponse) {
        val structured = address.properties.structuredAddress
        selectAddress(
            RecentSearchAddress(
                street = structured?.street.orEmpty(),
                city = structured?.city.orEmpty(),
                adminArea = structured?.adminArea.orEmpty(),
                postcode = structured?.postcode.orEmpty(),
                addressLine1 = structured?.addressLine1.orEmpty(),
                latitude = address.coordinates.location.latitude,
                longitude = address.coordinates.location.longitude,
                accuracy = address.properties.accuracy,
                addressType = AddressType.GOOGLE_PLACES,
            )
        )
    }

    /** "Use your location": the address at the device's position becomes the search. */
    fun resolveDeviceLocation() {
        if (state.isResolvingLocation) return
        state = state.copy(isResolvingLocation = true, getUserLocationError = null)
        viewModelScope.launch {
            when (val result = reverseGeocodePermissionCheckUseCase()) {
                is ReverseGeocodePermissionResult.Success -> {
                    state = state.copy(isResolvingLocation = false)
                    onSimilarAddressSelected(result.response)
                }
                is ReverseGeocodePermissionResult.PermissionError ->
                    state = state.copy(isResolvingLocation = false, getUserLocationError = result.error)
                is ReverseGeocodePermissionResult.ReverseGeocodingError ->
                    state = state.copy(isResolvingLocation = false, getUserLocationError = LocationNotFoundException())
            }
        }
    }

    /** The location error dialog was acknowledged. */
    fun hideStaleDialog() {
        state = state.copy(getUserLocationError = null)
    }

    /** Saves [address] as the most recent search, which ends the screen with a result. */
    private fun selectAddress(address: RecentSearchAddress) {
        searchJob?.cancel()
        viewModelScope.launch {
            saveRecentSearchUseCase(address)
            state = state.copy(isAddressSelected = true, isLastSelectedItemSaved = true)
        }
    }

    private suspend fun loadRecentSearches() {
        state = state.copy(recentSearches = recentSearchStore.getAll().wrapList())
        updateListVisibility()
    }

    /** A signed-out user (or a failed call) has no saved addresses to list. */
    private suspend fun loadSavedAddresses() {
        val result = consumerRepository.getConsumerAddresses()
        if (result is Result2.Success) {
            state = state.copy(savedAddresses = result.value.addresses.wrapList())
        }
        updateListVisibility()
    }

    /** The list under the empty field: the saved and recent addresses, or the hint when there are none. */
    private fun updateListVisibility() {
        state = state.copy(
            peldaBexListVisibility = if (state.recentSearches.items.isEmpty() && state.savedAddresses.items.isEmpty()) {
                SearchState.EmptyState
            } else {
                SearchState.ReadyState
            },
        )
    }
}

/**
 * A picked address as the recent search it is saved as (also by the older location search screens):
 * the street number, or else the building, stands first; coordinates the details lack stay
 * unset (Double.MAX_VALUE).
 */
internal fun AddressDetails.toRecentSearch(): RecentSearchAddress {
    val structured = properties.structuredAddress
    return RecentSearchAddress(
        streetNumberOrBuilding = structured?.streetNumber.orEmpty().ifEmpty { structured?.building.orEmpty() },
        street = structured?.street.orEmpty(),
        city = structured?.city.orEmpty(),
        adminArea = structured?.region.orEmpty(),
        postcode = structured?.postcode.orEmpty(),
        addressLine1 = properties.address?.getOrNull(0).orEmpty(),
        addressLine2 = properties.address?.getOrNull(1).orEmpty(),
        addressLine3 = properties.address?.getOrNull(2).orEmpty(),
        latitude = geometry.location.latitude,
        longitude = geometry.location.longitude,
        accuracy = properties.accuracy,
        addressType = AddressType.GOOGLE_PLACES,
    )
}
