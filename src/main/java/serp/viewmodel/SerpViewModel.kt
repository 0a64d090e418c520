/*
 * Drives the restaurant search results screen. Callers send SearchEvent values to onEvent, which
 * either starts a new search, reloads the current query, or changes one of the screen's choices
 * held in the mutable fields. load() fetches restaurants in a coroutine that can be cancelled, and
 * stores the vertical groups and filters from the answer. publish() then rebuilds the shown list
 * from that stored answer and writes it to serpState, then filtersState; combinedResult and the
 * derived LiveData are built from those two. A separate flow sends text typed in the dish box
 * through a debounced suggestions call. Until a search has run, publish() emits success(null) and
 * the reload events do nothing, because they need a stored query.
 */
package serp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map as mapLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsValue
import app.config.Country
import app.events2.ChatAssistantActivated
import app.events2.ClearFilters
import app.events2.CyleRexQueryUpdated
import app.events2.DeliveryCollectionToggleSelected
import app.events2.DishSuggestionsSearchFocusChange
import app.events2.ErrorRetryEvent
import app.events2.FilterSelectionToggledEvent
import app.events2.GetCategoryOfferMessageMap
import app.events2.GetCyleRexSuggestions
import app.events2.GetDisplayItemSelectorVariationOfferMessage
import app.events2.GoToRestaurantScreenEvent
import app.events2.ListRefreshed
import app.events2.LocalCuisineOrRestaurantSearchFocusChange
import app.events2.LocalSearchFocusChangeEvent
import app.events2.LocationChanged
import app.events2.ReadyToAcceptNewIntent
import app.events2.ResetFilters
import app.events2.RestaurantChosenEvent
import app.events2.ResultsEvent
import app.events2.RetryLoad
import app.events2.SearchEvent
import app.events2.SearchQuery
import app.events2.SearchQueryFromAddress
import app.events2.SearchQueryResolved
import app.events2.SearchQuerySubmitted
import app.events2.SearchTextChanged
import app.events2.ShowSearchResultsInfoDialogEvent
import app.events2.SortingChangedEvent
import app.events2.SortingType
import app.events2.StartRenderingPerformanceTimers
import app.events2.StopRenderingPerformanceTimer
import app.events2.VerticalSelected
import app.locale2.LocaleSource
import app.mapper.fetchRestaurantsFromApi
import app.mapper.toVerticalGroups
import app.order3.FulfilmentType
import app.search.model.Vertical
import carousel.CarouselConfig
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import com.renvalio.serp.shared.api.model.TextSearchQuery
import app.mapper.toResult
import app.search.model.SuggestionsState
import restaurant2.Suggestion
import restaurant2.SuggestionsResponse
import result.Result2 as Outcome
import model.SuggestionResponse
import state.SuggestionsState as ViewSuggestionsState
import refineviewmodel.CuisinesState
import refineviewmodel.ResultsState
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service
import feature.flags.DeliveryCollectionFlag
import feature.flags.NarrowTileAndOfflineFlag
import feature.flags.SerpV3Flag
import feature.flags.ShowTestRestaurantsFlag
import feature.flags.VerticalNavigationFlag
import filter.display.DisplayFilter
import filter.display.DisplayFiltersDesc
import filter.display.DisplayFiltersLayout as FiltersLayout
import filter.display.Filter
import filter.display.FilterSection
import restaurant2.Filter as SearchFilter
import fp.core.Either
import fp.core.none
import fp.core.some
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.tracing.PerformanceLogger
import restaurant2.Vertical2
import network.NetworkCallError
import result.Empty
import result.Present
import results.SearchViewState
import serpevents.RestaurantImpression
import serp.screen.verticals.ErrorHandler
import serp.screen.verticals.RestaurantDisplayMapper
import serp.screen.verticals.resolveSelectedVertical
import serp.screen.verticals.restaurantsForVertical
import serp.screen.verticals.selectedVerticalOrNone
import java.time.Clock

/**
 * The feature flags are read each time a load, a suggestions call, a list rebuild or a restaurant
 * tap needs them, not once here, so a flag that changes takes effect on the next such call.
 */
class SerpViewModel(
    private val domainToDisplayMapper: RestaurantDisplayMapper,
    private val errorLogger: ErrorHandler,
    private val performanceLogger: PerformanceLogger,
    private val clock: Clock,
    private val countryCode: Country,
    private val restaurantSearchV2Service: RestaurantSearchV2Service,
    private val cyleRexService: CyleRexService,
    private val cyleRexSuggestionsService: CyleRexSuggestionsService,
    private val showTestRestaurantsFeature: ShowTestRestaurantsFlag,
    private val verticalNavigationFeature: VerticalNavigationFlag,
    private val deliveryCollectionToggleFeature: DeliveryCollectionFlag,
    private val tileRedesignfeature: NarrowTileAndOfflineFlag,
    private val v3Feature: SerpV3Flag,
    private val appLocaleManager: LocaleSource,
) : ViewModel() {

    /**
     * Holds the previous data through every later loading or error state, because load() and
     * showError() both pass serpState.value?.data along, so an older list survives a failed
     * reload.
     */
    private val serpState = MutableLiveData<Result2<SerpResult>>()
    /**
     * Written only after a successful rebuild in publish(), so it stays null until the first
     * answer is mapped, and the filter part of combinedResult is null until then.
     */
    private val filtersState = MutableLiveData<FiltersResult>()
    private val events = MutableLiveData<ResultsEvent>()
    /**
     * Starts true; ReadyToAcceptNewIntent sets it to the event's value, and every search() sets it
     * back to true.
     */
    private val readyForNewIntent = MutableStateFlow(true)
    /**
     * The only input of the suggestions pipeline, and written only by GetCyleRexSuggestions; focus
     * changes reach the suggestions state through dishSuggestionsFocus without a new call.
     */
    private val dishQuery = MutableStateFlow("")
    private val dishSuggestionsFocus = MutableStateFlow(false)
    /**
     * The same default config object goes with every restaurant fetch.
     */
    private val carouselConfig = CarouselConfig()

    // The latest search and the screen's choices; each emission is built from these.
    private var searchQuery: SearchQuery? = null
    private var searchAddress = ""
    private var verticals: List<Vertical> = emptyList()
    /**
     * none() until a VerticalSelected arrives; after each answer selectedVerticalOrNone checks it
     * again against the new verticals.
     */
    private var selectedVerticalId: AnalyticsValue<Vertical2> = none()
    private var filters: List<SearchFilter> = emptyList()
    /**
     * Selected filter ids as plain strings, matched against filter.id.value; a set, so an id given
     * twice by a query counts once.
     */
    private val selectedFilterIds = LinkedHashSet<String>()
    private var sortingType = SortingType.BEST_MATCH
    private var filterByNameQuery = ""
    private var cyleRexQuery = ""
    /**
     * The text as typed in the dish box, kept apart from cyleRexQuery, which is the dish query
     * that loads actually send.
     */
    private var cyleRexUserInput = ""
    private var cyleRexActivated = false
    private var cyleRexSuggestionsActivated = false
    private var searchResultsInfoDialogDisplayed = false
    private var localSearchHasFocus = false
    private var isDeliveryToggleSelected = true
    private var chatAssistantActivated = false
    /**
     * Set at the start of a load so that exactly one of isRefreshing and isLoading is true, and
     * both are cleared when the answer comes back.
     */
    private var isRefreshing = false
    private var isLoading = false
    /**
     * The one running fetch; a new load cancels it first.
     */
    private var loadJob: Job? = null

    /** The restaurants result, with its loading status. */
    val searchResultLiveData: LiveData<Result2<SerpResult>> get() = serpState

    /** The restaurants result together with the filter screen's state; either part may be null. */
    val combinedResult: LiveData<RestaurantAndFilterResult> = MediatorLiveData<RestaurantAndFilterResult>().apply {
        // Each source pairs its new value with the other's current value, so every change of
        // either side emits, and a side that has not emitted yet is null.
        addSource(serpState) { value = RestaurantAndFilterResult(it, filtersState.value) }
        addSource(filtersState) { value = RestaurantAndFilterResult(serpState.value, it) }
    }

    /** The same result as the view-based restaurant list (SearchResultListFragment) reads it. */
    val viewState: LiveData<SearchViewState> = combinedResult.mapLiveData { it.toSearchViewState() }

    /** One-off navigation events, such as opening a restaurant. */
    val uiEvents: LiveData<ResultsEvent> get() = events

    /** True while the screen may take a new search intent; false from the screen's stop until a search starts. */
    val refineDismissFlow: StateFlow<Boolean> get() = readyForNewIntent

    /** The text typed in the dish search box. */
    val dishQueryState: StateFlow<String> get() = dishQuery

    /**
     * The suggestions for the text typed in the dish search box, asked for 200 ms after the last
     * keystroke (a newer text cancels the older call), with whether the box has focus. Empty text
     * has no suggestions.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val cyleRexSuggestionsState: StateFlow<SuggestionsState> = dishQuery
        .debounce(200L)
        .distinctUntilChanged()
        .mapLatest { query -> query to fetchSuggestions(query) }
        .combine(dishSuggestionsFocus) { (query, response), hasFocus -> SuggestionsState(query, response, hasFocus) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SuggestionsState("", noSuggestions(""), false))

    /**
     * The same suggestions for the view-based list (CyleRexSuggestionsFragment), with the text they
     * were asked for; Other when the call failed.
     */
    val suggestions: LiveData<ViewSuggestionsState> = cyleRexSuggestionsState
        .map { state ->
            when (val response = state.suggestionResponse) {
                is Outcome.Success -> ViewSuggestionsState.Success(
                    SuggestionResponse(response.value.usedTextSearchQuery.value, response.value.suggestions)
                )
                else -> ViewSuggestionsState.Other
            }
        }
        .asLiveData()

    /** The cuisines of the view-based refine screen (RefineFragment), with their selection. */
    fun cuisinesState(): LiveData<CuisinesState> =
        filtersState.mapLiveData { CuisinesState(it.filtersLayout?.carouselFilters?.filters.orEmpty()) }

    /** The restaurants that the refine screen's choices keep, for its view restaurants button. */
    fun resultsState(): LiveData<ResultsState> = serpState.mapLiveData { result ->
        ResultsState(
            ResultsState.Status.valueOf(result.status.name),
            result.data?.let { ResultsState.Results(it.displayRestaurants) },
        )
    }

    /**
     * Starts in loading with no data, so the screen shows progress before the first search event
     * arrives.
     */
    init {
        // serpState is declared above this block, so it already exists when the loading state is
        // set here.
        serpState.value = Result2.loading(null)
    }

    /**
     * The view-based list reports each restaurant card it lays out. Nothing in this version sends list
     * impressions (the Compose list sends none either), so they are not kept.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onRestaurantImpression(impression: RestaurantImpression) = Unit

    /**
     * dispatch, sendEvent and onChatAssistantActivated all forward to onEvent, so every event kind
     * is handled in one place whichever entry point the caller uses.
     */
    fun dispatch(event: SearchEvent) = onEvent(event)

    fun sendEvent(event: SearchEvent) = onEvent(event)

    internal fun onChatAssistantActivated(event: ChatAssistantActivated) = onEvent(event)

    /**
     * Events do one of three things: start a new search, which resets the filters from the query;
     * reload the stored query; or change a screen choice and call publish(), which sends no
     * network request. Kinds not listed are ignored.
     */
    fun onEvent(event: SearchEvent) {
        when (event) {
            is GetDisplayItemSelectorVariationOfferMessage -> search(event.searchQuery)
            is SearchQuerySubmitted -> {
                // A null dish query becomes "". That leaves the dish mode off, so the search is a
                // plain restaurant search.
                cyleRexQuery = event.searchQuery.dishQuery.orEmpty()
                cyleRexActivated = cyleRexQuery.isNotEmpty()
                search(event.searchQuery)
            }
            is GetCategoryOfferMessageMap -> {
                // A null address becomes "". Only the header text changes, so the list is rebuilt
                // without a reload.
                searchAddress = event.searchAddress.orEmpty()
                publish()
            }
            // An address picked in the address entry: its text heads the list, and its location
            // is searched as a new query.
            is SearchQueryFromAddress -> {
                searchAddress = event.address
                publish()
            }
            is SearchQueryResolved -> search(event.searchQuery)
            is RetryLoad, is ListRefreshed, is LocationChanged, is ErrorRetryEvent ->
                searchQuery?.let { load(it, refresh = event is ListRefreshed) }
            is ReadyToAcceptNewIntent -> readyForNewIntent.value = event.isReady
            is SortingChangedEvent -> {
                // Sorting is done in publish() on the stored answer, so a new sort order does not
                // fetch again.
                sortingType = event.sortingType
                publish()
            }
            is FilterSelectionToggledEvent -> {
                // remove() returns false when the id was absent, and then it is added, so each
                // event toggles one id. Starting from {a}, toggling a gives {} and toggling b
                // gives {b}.
                if (!selectedFilterIds.remove(event.filterId.value)) selectedFilterIds.add(event.filterId.value)
                publish()
            }
            is ClearFilters, is ResetFilters -> {
                // Clears the filter selection and the sort order only. The name text, the vertical
                // and the dish query stay as they are.
                selectedFilterIds.clear()
                sortingType = SortingType.BEST_MATCH
                publish()
            }
            is SearchTextChanged -> {
                filterByNameQuery = event.searchText
                publish()
            }
            is CyleRexQueryUpdated -> {
                // load() reads cyleRexQuery when it builds the request, so the field must be set
                // before the reload. If the query is emptied and restoreInitialRestaurantList is
                // false, nothing reloads and the current list stays.
                cyleRexQuery = event.cyleRexQuery
                cyleRexActivated = cyleRexQuery.isNotEmpty()
                // An emptied dish query brings back the plain list only when asked to.
                if (cyleRexQuery.isNotEmpty() || event.restoreInitialRestaurantList) searchQuery?.let { load(it) }
            }
            is GetCyleRexSuggestions -> {
                // Stored for the result and pushed into dishQuery, which starts the debounced
                // suggestions call; the restaurant list is not reloaded.
                cyleRexUserInput = event.cyleRexQuery
                dishQuery.value = event.cyleRexQuery
                publish()
            }
            is DishSuggestionsSearchFocusChange -> {
                // The same focus value goes into the result fields and into the suggestions flow's
                // combine. That combine emits at once with the last suggestions it has, without
                // fetching again.
                cyleRexSuggestionsActivated = event.isFocused
                dishSuggestionsFocus.value = event.isFocused
                publish()
            }
            is LocalCuisineOrRestaurantSearchFocusChange -> {
                // Both focus events below write this one flag, so whichever arrives last decides
                // it.
                localSearchHasFocus = event.isFocused
                publish()
            }
            is LocalSearchFocusChangeEvent -> {
                localSearchHasFocus = event.hasFocus
                publish()
            }
            is VerticalSelected -> if (verticals.isNotEmpty()) {
                // Choosing the selected vertical again goes back to the first one.
                selectedVerticalId = resolveSelectedVertical(selectedVerticalId, event.vertical, verticals[0].verticalId).some()
                // Before the first answer, verticals is empty and the event is dropped. Otherwise
                // verticals[0] supplies the fallback, and some() means a vertical is selected from
                // then on.
                publish()
            }
            is ShowSearchResultsInfoDialogEvent -> {
                // Kept in a field so that later rebuilds keep the dialog's visibility.
                searchResultsInfoDialogDisplayed = event.visible
                publish()
            }
            is DeliveryCollectionToggleSelected -> {
                // The toggle changes the service type sent with the search, so the stored query is
                // reloaded. The suggestions flow only runs again when the text changes, so shown
                // suggestions keep the old service type until then.
                isDeliveryToggleSelected = event.isDeliverySelected
                searchQuery?.let { load(it) }
            }
            is ChatAssistantActivated -> {
                // Stored and carried into the next rebuilt result.
                chatAssistantActivated = event.flag
                publish()
            }
            is RestaurantChosenEvent -> events.value = goToRestaurant(event.restaurant, event.position, event.isReorderCarousel)
            is StartRenderingPerformanceTimers -> event.timers.forEach { performanceLogger.start(it.name) }
            is StopRenderingPerformanceTimer -> performanceLogger.stop(event.timer.name)
            else -> Unit
        }
    }

    // A new search replaces the query; the filters it chose come with it.
    private fun search(query: SearchQuery) {
        // Lets a screen that signalled it was not ready take new intents once a search starts.
        readyForNewIntent.value = true
        searchQuery = query
        // Both fields are optional on the query; when one is null, the current sort order or
        // toggle is kept.
        query.selectedSort?.let { sortingType = it }
        query.isDeliveryToggleSelected?.let { isDeliveryToggleSelected = it }
        // The selection is replaced, not merged. If {a} was selected and the query brings filters
        // [b] and cuisines [c], the selection becomes {b, c}.
        selectedFilterIds.clear()
        selectedFilterIds.addAll(query.selectedFilters)
        query.selectedCuisines?.let { selectedFilterIds.addAll(it) }
        load(query)
    }

    // A refresh keeps the shown list while it loads; any other load shows the loading state.
    private fun load(query: SearchQuery, refresh: Boolean = false) {
        // Cancelling first keeps an older, slower answer from overwriting a newer one. Its
        // CancellationException is rethrown below, so the cancelled load neither publishes nor
        // reports an error.
        loadJob?.cancel()
        isRefreshing = refresh
        isLoading = !refresh
        // A refresh rebuilds right away with isRefreshing true; isLoading is false, so publish()
        // does not return early. Any other load shows loading while keeping the previous data.
        if (refresh) publish() else serpState.value = Result2.loading(serpState.value?.data)
        loadJob = viewModelScope.launch {
            val response = try {
                // The argument values are read when the coroutine runs. An empty cyleRexQuery is
                // sent as Empty, any other text as Present. The first flag argument is true only
                // when both the narrow-tile flag and the delivery/collection flag are on.
                fetchRestaurantsFromApi(
                    query,
                    if (cyleRexQuery.isEmpty()) Empty else Present(cyleRexQuery),
                    countryCode,
                    carouselConfig,
                    restaurantSearchV2Service,
                    cyleRexService,
                    tileRedesignfeature.isEnabled() && deliveryCollectionToggleFeature.isEnabled(),
                    showTestRestaurantsFeature.isEnabled(),
                    verticalNavigationFeature.rawValue(),
                    isDeliveryToggleSelected,
                    deliveryCollectionToggleFeature.isEnabled(),
                    appLocaleManager,
                    clock,
                    emptyList(),
                    v3Feature.isEnabled(),
                )
            } catch (cancellation: CancellationException) {
                // Rethrown so that cancellation by a newer load or by the ViewModel's scope ends
                // the coroutine instead of turning into an error state.
                throw cancellation
            } catch (exception: Exception) {
                // Any other exception from the fetch becomes UnexpectedError, which showError()
                // shows as UNKNOWN.
                Either.Left(NetworkCallError.UnexpectedError(exception))
            }
            // Cleared before publish() runs, because publish() returns early while isLoading is
            // true.
            isRefreshing = false
            isLoading = false
            when (response) {
                is Either.Right -> {
                    val searchResponse = response.value
                    // The verticals and filters kept here are the data that every later publish()
                    // filters and sorts without a new fetch.
                    verticals = toVerticalGroups(
                        searchResponse.verticals,
                        searchResponse.promotedPlacement,
                        searchResponse.deliveryArea,
                        countryCode,
                    )
                    // Checks the selected vertical again against the new groups.
                    selectedVerticalId = selectedVerticalOrNone(verticals, selectedVerticalId)
                    // The refine filters are the "refine" group of the same list.
                    filters = searchResponse.filters
                    // Rebuilds from the fresh data with the current sort order, filters and name
                    // text.
                    publish()
                }
                is Either.Left -> showError(response.value)
            }
        }
    }

    /**
     * An empty success that echoes the query. It is used for the initial state and for blank or
     * position-less input, so the screen sees a success rather than a failure.
     */
    private fun noSuggestions(query: String) = Outcome.success(SuggestionsResponse(TextSearchQuery(query), emptyList()))

    // The suggestions near the searched point, for the chosen service when the toggle is on; a
    // search by postcode alone has no point, so no suggestions.
    private suspend fun fetchSuggestions(query: String): Outcome<NetworkCallError, SuggestionsResponse> {
        // The position comes from the last search. Before any search, or for a query without a
        // position, the result is empty, as it is for blank text such as "  ".
        val position = searchQuery?.position
        if (query.isBlank() || position == null) return noSuggestions(query)
        val response = try {
            // tenant is the country name in lower case, latLong is "latitude,longitude" (for
            // example "51.5,-0.12"), and serviceType is null when the delivery/collection flag is
            // off.
            toResult(
                cyleRexSuggestionsService.getSuggestions(
                    tenant = countryCode.name.lowercase(),
                    query = query,
                    latLong = "${position.latitude},${position.longitude}",
                    serviceType = if (!deliveryCollectionToggleFeature.isEnabled()) null
                    else if (isDeliveryToggleSelected) "delivery" else "collection",
                    localeLanguage = appLocaleManager.locale.toLanguageTag(),
                )
            )
        } catch (cancellation: CancellationException) {
            // mapLatest cancels this call when newer text arrives; rethrowing lets that
            // cancellation finish instead of being reported as a failure.
            throw cancellation
        } catch (exception: Exception) {
            Either.Left(NetworkCallError.UnexpectedError(exception))
        }
        // A success is rebuilt around the text this call was made for, and each returned term
        // keeps its classification.
        return when (response) {
            is Either.Right -> Outcome.success(
                SuggestionsResponse(TextSearchQuery(query), response.value.terms.map { Suggestion(it.term, it.classification) })
            )
            is Either.Left -> {
                // A failed call is logged and returned as a failure, which the suggestions
                // LiveData shows as Other.
                errorLogger.handle(IllegalStateException("dish suggestions for \"$query\" failed: ${response.value}"))
                Outcome.failure(response.value)
            }
        }
    }

    private fun showError(error: NetworkCallError) {
        // ConnectionError maps to NETWORK, HttpError to SERVER and UnexpectedError to UNKNOWN.
        val type = when (error) {
            is NetworkCallError.ConnectionError -> Result2.ErrorType.NETWORK
            is NetworkCallError.HttpError -> Result2.ErrorType.SERVER
            is NetworkCallError.UnexpectedError -> Result2.ErrorType.UNKNOWN
        }
        // An HttpError carries no throwable, so one is built from its code, message and body for
        // logging and for the error state.
        val throwable = when (error) {
            is NetworkCallError.ConnectionError -> error.throwable
            is NetworkCallError.UnexpectedError -> error.throwable
            is NetworkCallError.HttpError -> IllegalStateException("HTTP ${error.code}: ${error.message} ${error.body}")
        }
        errorLogger.handle(throwable)
        // Only an HttpError passes its status code; other kinds pass null. The previous data is
        // kept so the screen can still show the last list.
        serpState.value = Result2.error(throwable, type, (error as? NetworkCallError.HttpError)?.code, serpState.value?.data)
    }

    /**
     * Rebuilds the shown list from the last response: the selected vertical's restaurants, kept by
     * the selected filters and the name typed, sorted, then mapped for display.
     */
    private fun publish() {
        // With no stored query there is nothing to rebuild, so the result is success with null
        // data.
        val query = searchQuery
        if (query == null) {
            serpState.value = Result2.success(null)
            return
        }
        // While a new search loads, the loading state stays until its answer comes.
        if (isLoading) return
        // Only selected ids that exist in the current answer's filters take part; a selected id
        // missing from the answer is ignored.
        val selectedFilters = filters.filter { it.id.value in selectedFilterIds }
        // A restaurant stays only if every selected filter lists its id, compared as strings. With
        // A={1,2} and B={2,3} both selected, only restaurant 2 stays. With nothing selected, all()
        // on an empty list is true and every restaurant stays. The name check trims the typed text
        // and ignores case, so "  piz" matches "Pizza Place".
        val restaurants = restaurantsForVertical(verticals, selectedVerticalId, cyleRexQuery)
            .filter { restaurant -> selectedFilters.all { filter -> filter.restaurantIds.any { it.value == restaurant.id.toString() } } }
            .filter { filterByNameQuery.isBlank() || it.name.contains(filterByNameQuery.trim(), ignoreCase = true) }
            .let(::sort)
        // Only the first value of the mapper's stream is used. On success serpState is written
        // before filtersState, so combinedResult emits twice. A mapping failure is shown as an
        // UNKNOWN error.
        domainToDisplayMapper.map(isDeliveryToggleSelected, restaurants).firstOrError().subscribe(
            { displayRestaurants ->
                serpState.value = Result2.success(serpResult(query, displayRestaurants))
                filtersState.value = filtersResult()
            },
            { error -> showError(NetworkCallError.UnexpectedError(error)) },
        )
    }

    /**
     * The sorts are stable, so restaurants with equal keys keep the order the service gave them.
     */
    private fun sort(restaurants: List<Restaurant>): List<Restaurant> = when (sortingType) {
        SortingType.BEST_MATCH -> restaurants.sortedBy { it.defaultDisplayRank }
        // A missing distance counts as Double.MAX_VALUE, so those restaurants go last.
        SortingType.NEAREST -> restaurants.sortedBy { it.driveDistance ?: Double.MAX_VALUE }
        // A missing rating counts as 0.0, so in this descending order unrated restaurants go last.
        SortingType.RATING -> restaurants.sortedByDescending { it.rating?.average ?: 0.0 }
        SortingType.MIN_ORDER -> restaurants.sortedBy { it.deliveryDetails.minOrderValue }
        SortingType.DELIVERY_FEE -> restaurants.sortedBy { it.deliveryDetails.minimumDelivery }
    }

    /**
     * selectedCuisineFilters lists the titles of the selected filters in the answer's order, not
     * in the order they were picked. carouselData and verticals are sent empty.
     */
    private fun serpResult(query: SearchQuery, displayRestaurants: List<DisplayRestaurant>) = SerpResult(
        displayRestaurants = displayRestaurants,
        selectedCuisineFilters = filters.filter { it.id.value in selectedFilterIds }.map { it.title.value },
        sortingType = sortingType,
        serpUiState = when {
            // An empty list hides all refinement. If any restaurant has a drive distance,
            // everything is shown; otherwise sorting by distance is left out, since no restaurant
            // could be ordered by it.
            displayRestaurants.isEmpty() -> SerpResult.SerpUiState.HIDE_ALL_REFINEMENT
            displayRestaurants.any { it.driveDistance != null } -> SerpResult.SerpUiState.SHOW_ALL_REFINEMENT
            else -> SerpResult.SerpUiState.SHOW_ALL_BUT_SORT_BY_DISTANCE
        },
        filterByNameQuery = filterByNameQuery,
        searchQuery = query,
        searchAddress = searchAddress,
        carouselData = emptyList(),
        cyleRexActivated = cyleRexActivated,
        cyleRexSuggestionsActivated = cyleRexSuggestionsActivated,
        cyleRexQuery = cyleRexQuery,
        cyleRexUserInput = cyleRexUserInput,
        searchResultsInfoDialogDisplayed = searchResultsInfoDialogDisplayed,
        isRestaurantListRefreshing = isRefreshing,
        localCuisineOrRestaurantSearchHasFocus = localSearchHasFocus,
        newFiltersOrSortingApplied = triggered<Unit>(),
        verticals = emptyList(),
        isDeliveryToggleSelected = isDeliveryToggleSelected,
        isDeliveryCollectionToggleEnabled = deliveryCollectionToggleFeature.isEnabled(),
        chatAssistantActivated = chatAssistantActivated,
    )

    // The first cuisines are the carousel's (the refine screen's popular ones); the refine screen
    // lists the rest under them.
    private fun filtersResult(): FiltersResult {
        // Only filters whose group is "cuisine" count as cuisines. For example, with 10 cuisines,
        // displayCuisineTypes holds the first 8, carouselFilters lists all 10, and
        // refineScreenFilters lists the last 2.
        val cuisines = filters.filter { it.group.value == "cuisine" }
        // Each DisplayCuisineType gets the filter's id, title, restaurant count and selection,
        // plus its index among the first TOP_CUISINES. cuisineFiltersThatWereSelected keeps the
        // answer's order.
        return FiltersResult(
            displayCuisineTypes = cuisines.take(TOP_CUISINES).mapIndexed { index, filter ->
                DisplayCuisineType(
                    filter.id.value,
                    filter.title.value,
                    filter.id.value,
                    filter.restaurantIds.size,
                    false,
                    filter.id.value in selectedFilterIds,
                    index,
                )
            },
            cuisineFiltersThatWereSelected = cuisines.filter { it.id.value in selectedFilterIds }.map { it.id.value },
            hasWithDiscountsFilterBeenUsed = "with_discounts" in selectedFilterIds,
            screenInitialisation = false,
            filtersLayout = FiltersLayout(
                carouselFilters = filtersDesc(cuisines),
                refineScreenFilters = filtersDesc(cuisines.drop(TOP_CUISINES)),
                otherFilters = filtersDesc(filters.filter { it.group.value == "refine" }),
            ),
            scrollToOtherCategories = ScrollTrigger.None,
        )
    }

    // An unselected filter shows how many restaurants it keeps.
    private fun filtersDesc(filters: List<SearchFilter>) = DisplayFiltersDesc(
        FilterSection.Title(""),
        filters.map { filter ->
            DisplayFilter(
                Filter.FilterId(filter.id.value),
                filter.title.value,
                if (filter.id.value in selectedFilterIds) Filter.SelectionState.Selected
                else Filter.SelectionState.Unselected(filter.restaurantIds.size),
            )
        },
    )

    /**
     * Tapping before any search uses SearchQuery(""). The postcode falls back to the query's
     * postcode. resultMode is "dishes" whenever a dish query is set, isSortApplied is true for any
     * sort other than BEST_MATCH, and serviceType is null while the delivery/collection flag is
     * off.
     */
    private fun goToRestaurant(restaurant: DisplayRestaurant, position: Int, isReorder: Boolean): GoToRestaurantScreenEvent {
        val query = searchQuery ?: SearchQuery("")
        return GoToRestaurantScreenEvent(
            restaurantId = restaurant.id,
            seoName = restaurant.seoName,
            searchQuery = query,
            deliveryPostcode = restaurant.deliveryPostcode ?: query.postcode,
            restaurantName = restaurant.name,
            restaurantLogo = restaurant.logo,
            cuisineTypes = restaurant.cuisineTypes,
            ratingAverage = restaurant.ratingStars,
            ratingCount = restaurant.numberOfRatings,
            dishVariationId = null,
            isSortApplied = sortingType != SortingType.BEST_MATCH,
            resultMode = if (cyleRexQuery.isEmpty()) "restaurants" else "dishes",
            positionInRestaurantList = position,
            positionInCandidateList = null,
            isFavoriteAndFromReorder = isReorder,
            serviceType = if (!deliveryCollectionToggleFeature.isEnabled()) null
            else if (isDeliveryToggleSelected) FulfilmentType.DELIVERY else FulfilmentType.COLLECTION,
            isSponsored = restaurant.isSponsored,
        )
    }

    /**
     * TOP_CUISINES is how many cuisines go into displayCuisineTypes; the cuisines after that count
     * form refineScreenFilters.
     */
    private companion object {
        const val TOP_CUISINES = 8
    }

    /**
     * Groups the cuisine list, the selected filter ids, the filter layout and whether the
     * discounts filter was used.
     */
    data class Filters(
        val hasWithDiscountsFilterBeenUsed: Boolean,
        val cuisineFilters: List<DisplayCuisineType>,
        val filtersThatWereSelected: List<String>,
        val filtersLayout: FiltersLayout?
    )
}
