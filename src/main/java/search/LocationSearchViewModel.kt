package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.AddressType
import app.address.RecentSearchAddress
import app.config.Country
import app.config.toTenantName
import app.search.RecentSearchStore
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import events.OneShotEvent
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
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

/**
 * The location search: the typed text asks the app's address autocomplete for suggestions (the
 * latest text wins); an empty field lists the recent searches. A picked address (or recent search)
 * is resolved, saved as the most recent search as the address entry does it, and handed out as the
 * search result; picking an area searches its text. [search] picks the first suggestion for the text.
 */
class LocationSearchViewModel(
    private val getAddressUseCaseController: PeldaBexGetAddressUseCaseController,
    private val addressAutocompleteService: AddressAutocompleteService,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val recentSearchStore: RecentSearchStore,
    private val country: Country,
) : ViewModel() {

    private val suggestions = MutableLiveData<List<Suggestion>>(emptyList())

    private val searchResults = MutableLiveData<OneShotEvent<RecentSearchAddress>>()

    private var query = ""

    private var screen: String? = null

    private var sessionToken = UUID.randomUUID().toString()

    private var searchJob: Job? = null

    init {
        showRecentSearches()
    }

    fun suggestions(): LiveData<List<Suggestion>> = suggestions

    fun searchResults(): LiveData<OneShotEvent<RecentSearchAddress>> = searchResults

    /** The screen that opened the search. */
    fun setScreen(screen: String) {
        this.screen = screen
    }

    fun currentQuery(): String = query

    fun onQueryChanged(text: String) {
        query = text
        searchJob?.cancel()
        if (text.isBlank()) {
            searchJob = null
            showRecentSearches()
            return
        }
        searchJob = viewModelScope.launch {
            suggestions.value = autocomplete(text).map { it.toSuggestion() }
        }
    }

    fun clearQuery() {
        onQueryChanged("")
    }

    /** Searches the typed text: its first suggestion becomes the search. */
    fun search() {
        val text = query
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            autocomplete(text).firstOrNull()?.let { select(it.toSuggestion()) }
        }
    }

    fun selectSuggestion(suggestion: Suggestion) {
        when (suggestion.type()) {
            Suggestion.SuggestionType.PARTIAL_ADDRESS -> onQueryChanged(suggestion.text())
            else -> {
                searchJob?.cancel()
                searchJob = viewModelScope.launch { select(suggestion) }
            }
        }
    }

    fun deleteRecentSuggestion(suggestion: Suggestion) {
        val recent = suggestion.recentSearch ?: return
        viewModelScope.launch {
            recentSearchStore.remove(recent)
            if (query.isBlank()) showRecentSearches()
        }
    }

    private suspend fun autocomplete(text: String): List<AddressSuggestion> =
        when (val result = getAddressUseCaseController.getAddressSuggestionsByText(text.trim(), sessionToken)) {
            is Result2.Success -> result.value.suggestions
            is Result2.Failure -> emptyList()
        }

    /** Saves the picked address as the most recent search and hands it out as the result. */
    private suspend fun select(suggestion: Suggestion) {
        val address = suggestion.recentSearch ?: try {
            addressAutocompleteService.getAddressDetailsForId(
                tenant = country.toTenantName().lowercase(),
                id = suggestion.id,
                session = sessionToken,
            ).features.first().toDetailsFeature().toRecentSearch()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        saveRecentSearchUseCase(address)
        // The next search is a new session.
        sessionToken = UUID.randomUUID().toString()
        searchResults.value = OneShotEvent(address)
    }

    private fun showRecentSearches() {
        searchJob = viewModelScope.launch {
            suggestions.value = recentSearchStore.getAll().map { recent ->
                Suggestion(
                    text = listOf(recent.addressLine1, recent.city, recent.postcode).filter { it.isNotBlank() }.joinToString(", "),
                    type = Suggestion.SuggestionType.RECENT_ADDRESS,
                    recentSearch = recent,
                )
            }
        }
    }

    private fun AddressSuggestion.toSuggestion() = Suggestion(
        text = address,
        type = if (type == AddressSuggestionType.ADDRESS) Suggestion.SuggestionType.FULL_ADDRESS else Suggestion.SuggestionType.PARTIAL_ADDRESS,
        id = id,
    )
}
