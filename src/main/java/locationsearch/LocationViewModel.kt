package locationsearch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.RecentSearchAddress
import app.config.Country
import app.config.toTenantName
import app.location.permission.GetLastKnownLocationUseCase
import app.search.RecentSearchStore
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import location.mapping.toDetailsFeature
import location.model.AddressDetails
import location.model.AddressSuggestion
import location.model.AddressSuggestionType
import location.search.migration.SaveRecentSearchUseCase
import model.Suggestion
import peldabex.PeldaBexGetAddressUseCaseController
import peldabex.toRecentSearch
import result.Result2
import validation.ValidationResult

/** A searched location: where the search box's search goes. */
data class Location(
    val postcode: String?,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val name: String,
)

/** The autocomplete screen to open for the searched text (null: none). */
data class SearchResult(val screenName: String?)

/** Why the search box found no location. */
enum class LocationSearchError { NOT_FOUND, NO_POSITION, NO_PERMISSION }

/**
 * The old home's location search box: typed text asks the app's address autocomplete for
 * suggestions; a checked (valid) text is searched: its first full address is resolved, saved as
 * the most recent search as the address entry does, and handed out as the location; text that
 * only matches areas opens the address autocomplete screen instead. The current location comes
 * from the device's last known position, the autocomplete screen's pick from the recent searches.
 */
class LocationViewModel(
    private val context: Context,
    private val getAddressUseCaseController: PeldaBexGetAddressUseCaseController,
    private val addressAutocompleteService: AddressAutocompleteService,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val recentSearchStore: RecentSearchStore,
    private val getLastKnownLocation: GetLastKnownLocationUseCase,
    private val country: Country,
) : ViewModel() {

    private val location = MutableLiveData<Location?>()
    private val suggestions = MutableLiveData<List<Suggestion>>(emptyList())
    private val searchResult = MutableLiveData<SearchResult>()
    private val errors = MutableSharedFlow<LocationSearchError>(extraBufferCapacity = 1)

    private var text = ""
    private var sessionToken = UUID.randomUUID().toString()
    private var suggestionsJob: Job? = null

    fun locationLive(): LiveData<Location?> = location

    fun suggestionsLive(): LiveData<List<Suggestion>> = suggestions

    fun searchResultLive(): LiveData<SearchResult> = searchResult

    fun errors(): Flow<LocationSearchError> = errors

    fun onTextChanged(text: String) {
        this.text = text
        suggestionsJob?.cancel()
        if (text.isBlank()) {
            suggestions.value = emptyList()
            return
        }
        suggestionsJob = viewModelScope.launch {
            suggestions.value = autocomplete(text).map {
                Suggestion(
                    text = it.address,
                    type = if (it.type == AddressSuggestionType.ADDRESS) Suggestion.SuggestionType.FULL_ADDRESS else Suggestion.SuggestionType.PARTIAL_ADDRESS,
                    id = it.id,
                )
            }
        }
    }

    /** The field was tapped: its suggestions are asked for again. */
    fun onInputClicked() = onTextChanged(text)

    /** Back on screen: the suggestions are brought up to date. */
    fun onResumed() = onTextChanged(text)

    /** Only a valid text is searched; the box shows the message of an invalid one. */
    fun onLocationChecked(result: ValidationResult) {
        if (result.isValid) submitLocation(result.query)
    }

    fun submitLocation(location: String) {
        suggestionsJob?.cancel()
        viewModelScope.launch {
            val found = autocomplete(location)
            val address = found.firstOrNull { it.type == AddressSuggestionType.ADDRESS }
            when {
                address != null -> select(address)
                found.isNotEmpty() -> searchResult.value = SearchResult(SCREEN_NAME)
                else -> errors.emit(LocationSearchError.NOT_FOUND)
            }
        }
    }

    /** The device's last known position becomes the location; without the permission, it is asked for. */
    fun requestLocationUpdates() {
        viewModelScope.launch {
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                errors.emit(LocationSearchError.NO_PERMISSION)
                return@launch
            }
            val position = getLastKnownLocation()
            if (position.latitude == Double.MAX_VALUE || position.longitude == Double.MAX_VALUE) {
                errors.emit(LocationSearchError.NO_POSITION)
            } else {
                location.value = Location(null, position.latitude, position.longitude, "", "")
            }
        }
    }

    /** The autocomplete screen saves its pick as the most recent search and returns RESULT_OK. */
    fun onAddressResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        viewModelScope.launch {
            recentSearchStore.getLatest()?.let { location.value = it.toLocation() }
        }
    }

    private suspend fun autocomplete(text: String): List<AddressSuggestion> =
        when (val result = getAddressUseCaseController.getAddressSuggestionsByText(text.trim(), sessionToken)) {
            is Result2.Success -> result.value.suggestions
            is Result2.Failure -> emptyList()
        }

    private suspend fun select(suggestion: AddressSuggestion) {
        val details = try {
            addressAutocompleteService.getAddressDetailsForId(
                tenant = country.toTenantName().lowercase(),
                id = suggestion.id,
                session = sessionToken,
            ).features.first().toDetailsFeature()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errors.emit(LocationSearchError.NOT_FOUND)
            return
        }
        val address = details.toRecentSearch()
        saveRecentSearchUseCase(address)
        // The next search is a new session.
        sessionToken = UUID.randomUUID().toString()
        location.value = address.toLocation()
    }

    private fun RecentSearchAddress.toLocation() = Location(
        postcode = postcode,
        latitude = latitude,
        longitude = longitude,
        address = listOf(addressLine1, city, postcode).filter { it.isNotBlank() }.joinToString(", "),
        name = addressLine1,
    )
    private companion object {
        const val SCREEN_NAME = "/home"
    }
}
