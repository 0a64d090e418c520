package peldabex

import addresserrors.AddressSuggestionsError
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressType
import app.address.RecentSearchAddress
import app.config.Country
import app.config.toTenantName
import autocomplete.AutocompleteError
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.mapping.toDetailsFeature
import location.model.AddressDetails
import location.model.AddressSuggestion
import location.search.migration.SaveRecentSearchUseCase
import result.Result2
import utilities.compose.wrapList

/**
 * The address search: each change of the typed text asks for suggestions (the latest text wins);
 * picking one resolves its details, saves them as the most recent search and marks the address
 * selected, which ends the screen with a result. One session token covers the suggestions and
 * the details lookup of one pick.
 */
internal class PeldaBexViewModel(
    private val getAddressUseCaseController: PeldaBexGetAddressUseCaseController,
    private val addressAutocompleteService: AddressAutocompleteService,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val country: Country,
) : ViewModel() {

    private var state by mutableStateOf(PeldaBexState())

    private var sessionToken = UUID.randomUUID().toString()

    private var searchJob: Job? = null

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

    /**
     * The street number, or else the building, stands first; coordinates the details lack stay
     * unset (Double.MAX_VALUE).
     */
    private fun AddressDetails.toRecentSearch(): RecentSearchAddress {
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
}
