/*
 * Drives a restaurant search results screen. Events from the view enter through dispatchUiEvent,
 * which updates the class's mutable fields and then either reloads from the network with
 * loadRestaurantsWithCache or re-filters the verticals already held with loadRestaurants. Both
 * paths pass a list of verticals through createResultTransformer, which narrows it to the selected
 * vertical, applies filters, promoted placement, sorting and display mapping, and yields a
 * SerpResult that is written to searchResult on the main thread. searchResult and
 * refineStateLiveData are merged into combinedResult, while dish-search text feeds a debounced
 * suggestions StateFlow. Filter selections live in filterState, and analytics, impressions and
 * performance traces are logged from the same shared fields.
 */
package serp.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.stream.MalformedJsonException
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service
import com.renvalio.serp.screen.viewmodel.exception.CyleRexException
import com.renvalio.serp.screen.viewmodel.exception.NetworkCallErrorException
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import com.renvalio.serp.screen.viewmodel.exception.RestaurantChosenException
import com.renvalio.serp.screen.viewmodel.exception.RetrySearchException
import counts.FilterCount
import country.CountryCode
import app.coroutines.DefaultCoroutineContexts as DefaultDispatcherProvider
import app.coroutines.CoroutineContexts as DispatcherProvider
import domain.DomainToDisplayMapper
import domain.ErrorLogger
import domain.RestaurantFilter
import domain.SerpEventLogger
import domain.mergeCarouselFilters
import domain.restaurantsForVertical
import domain.selectValidVertical
import domain.toggleVertical
import error.NetworkCallError
import eventid.EventIdResult
import events.CarouselAction
import events.CarouselActionPerformed
import events.CarouselRestaurantClicked
import events.CarouselResultsLoaded
import events.CarouselViewed
import events.ClearFiltersClicked
import events.Close
import events.CloseClicked
import events.CompactModeChanged
import events.DeepLinkReceived
import events.DeliveryToggled
import events.DishSearchActivated
import events.DishSearchCleared
import events.DishSearchClosed
import events.DishSearchSource
import events.DishSearchStarted
import events.DishSearchSubmitted
import events.DishSearchTextChanged
import events.DishSuggestionsFocusChanged
import events.FilterSheetReset
import events.FilterToggled
import events.FiltersApplied
import events.GoToRestaurant
import events.HeaderCollapsedChanged
import events.HeaderTitleChanged
import events.ImpressionRangeVisible
import events.InfoBannerClicked
import events.NewSearchQuery
import events.PerformanceTrace
import events.PerformanceTraceStopped
import events.PerformanceTracesStarted
import events.QueryUpdated
import events.RefineDismissChanged
import events.RefineSheetChanged
import events.RefineSheetReset
import events.RefreshRequested
import events.RestaurantChosen
import events.RetryRequested
import events.ScreenStopped
import events.SearchTermChanged
import events.SerpNavigationEvent
import events.SerpQuery
import events.SerpUiEvent
import events.ShowDetails
import events.ShowDetailsClicked
import events.SortChanged
import events.SortType
import events.StartLanguageChangesObserver
import events.SuggestionsExpandedChanged
import events.TrackingEventOccurred
import events.VerticalSelected
import exclusion.Exclusions
import extensions.emptyOptional
import extensions.fold
import extensions.foldSuspend
import extensions.getOrElse
import extensions.isNone
import extensions.mapOrElse
import extensions.optionalOf
import features.DeliveryCollectionToggleFeature
import features.ShowTestRestaurantsFeature
import features.ShowTestRestaurantsPassphraseFeature
import features.TileRedesignAndOfflinePartnersFeature
import features.V3Feature
import features.VerticalNavigationFeature
import filtermodel.Filter
import filters.FilterState
import flows.combineStateFlows
import fulfilment.ServiceType
import functional.OptionalValue
import result.Result2 as Outcome
import impressions.ImpressionItem
import app.impressions.ImpressionsAnalyticsData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import livedata.SingleLiveEvent
import localisation.AppLocale
import localisation.AppLocaleManager
import localisation.languageCode
import mapper.toCarousels
import mapper.toPromotedPlacement
import mapper.toVerticals
import serp.screen.verticals.Carousel
import model.Coordinates
import model.DishSearchUiState
import app.search.model.PromotedPlacement
import model.PromotedRestaurant
import model.SearchResults
import app.search.model.Vertical
import network.DishSuggestionsResponse
import network.FilterInfo
import network.RefinementFilter
import network.RestaurantReference
import restaurant2.SearchResponse
import network.VerticalId
import value.option.Maybe
import optional.absent
import optional.present
import app.tracing.PerformanceLogger
import promoted.FilterAppliedArgs
import serp.filter.PromotedPlacementState
import refine.toVerticalTabs
import result.LoadResult
import result.loadFailure
import result.loadSuccess
import settings.SettingsRepository
import suggestions.SuggestionLanguage
import suggestions.SuggestionQuery
import suggestions.SuggestionTenant
import suggestions.SuggestionsLocation
import tenant.tenantFor
import app.carousel.CarouselTrackingData
import tracking.ImpressionsData
import tracking.SearchKibanaLogger
import usecase.GoToRestaurantArgs
import usecase.ImpressionMapper
import usecase.applyPromotedRestaurants
import usecase.createImpressionsAnalyticsData
import usecase.fetchDishSuggestions
import usecase.fetchRestaurants
import usecase.filterByMultiSelectedFilters
import usecase.getGoToRestaurantScreenEvent
import usecase.getImpressionsListEventId
import usecase.isAnyFilterApplied
import usecase.matchesPassphrase
import usecase.sendSerpImpressions
import usecase.shouldShowTestPartners
import usecase.sortBy
import usecase.trackCarousel

/**
 * Collaborators and feature switches come in through the constructor. The function-typed
 * parameters after dispatchers default to the top-level function of the same name, so a caller can
 * pass another function with the same signature. fetchRestaurantsUseCase and
 * fetchSuggestionsUseCase take long positional lists with several Booleans and Strings in a row.
 * The argument order in fetchAndFilterRestaurants and createCyleRexSuggestionsFlow must therefore
 * match these signatures exactly.
 */
class SerpViewModel(
    private val filter: RestaurantFilter,
    private val domainToDisplayMapper: DomainToDisplayMapper,
    private val serpEventLogger: SerpEventLogger,
    private val errorLogger: ErrorLogger,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val performanceLogger: PerformanceLogger,
    private val clock: Clock,
    private val countryCode: CountryCode,
    private val restaurantSearchV2Service: RestaurantSearchV2Service,
    private val cyleRexService: CyleRexService,
    private val cyleRexSuggestionsService: CyleRexSuggestionsService,
    private val settingsRepository: SettingsRepository,
    private val showTestRestaurantsFeature: ShowTestRestaurantsFeature,
    private val showTestRestaurantsPassphraseFeature: ShowTestRestaurantsPassphraseFeature,
    private val verticalNavigationFeature: VerticalNavigationFeature,
    private val deliveryCollectionToggleFeature: DeliveryCollectionToggleFeature,
    private val tileRedesignAndOfflinePartnersFeature: TileRedesignAndOfflinePartnersFeature,
    private val v3Feature: V3Feature,
    private val appLocaleManager: AppLocaleManager,
    private val exclusions: Exclusions,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider,
    private val sendImpressionsUseCase: suspend (
        ImpressionsData,
        OptionalValue<VerticalId>,
        () -> Single<List<String>>,
        (ImpressionsAnalyticsData) -> Unit,
        (List<ImpressionItem>, String, String, String, List<String>, List<String>, String, String, String) -> ImpressionsAnalyticsData,
    ) -> Unit = ::sendSerpImpressions,
    private val createImpressionsAnalyticsDataFunction: (
        List<ImpressionItem>, String, String, String, List<String>, List<String>, String, String, String,
    ) -> ImpressionsAnalyticsData = ::createImpressionsAnalyticsData,
    private val getImpressionsListEventIdUseCase: (ImpressionsAnalyticsData) -> EventIdResult<String> = ::getImpressionsListEventId,
    private val promotedPlacementUseCase: (
        List<Restaurant>, PromotedPlacement?, Boolean, String, SortType,
    ) -> Observable<List<Restaurant>> = ::applyPromotedRestaurants,
    private val promotedPlacementState: PromotedPlacementState = PromotedPlacementState(),
    private val sortUseCase: (List<Restaurant>, SortType) -> Observable<List<Restaurant>> = ::sortBy,
    private val filterByMultiSelectionUseCase: (
        List<Restaurant>, List<Filter>, (List<FilterCount>) -> Unit,
    ) -> Observable<List<Restaurant>> = ::filterByMultiSelectedFilters,
    private val trackCarouselActionUseCase: (
        CarouselAction,
        Map<String, List<String>>,
        List<Carousel>,
        OptionalValue<VerticalId>,
        String,
        String,
        (CarouselTrackingData) -> Unit,
    ) -> Pair<String, List<String>> = ::trackCarousel,
    private val getGoToRestaurantScreenEventUseCase: (GoToRestaurantArgs) -> GoToRestaurant = ::getGoToRestaurantScreenEvent,
    private val isAnyFilterAppliedUseCase: (FilterAppliedArgs) -> Boolean = ::isAnyFilterApplied,
    private val fetchRestaurantsUseCase: suspend (
        SerpQuery,
        Maybe<String>,
        CountryCode,
        SearchKibanaLogger,
        RestaurantSearchV2Service,
        CyleRexService,
        Boolean,
        Boolean,
        String,
        Boolean,
        Boolean,
        AppLocaleManager,
        Clock,
        List<String>,
        Boolean,
    ) -> Outcome<NetworkCallError, SearchResponse> = ::fetchRestaurants,
    private val fetchSuggestionsUseCase: suspend (
        SuggestionQuery,
        OptionalValue<SuggestionsLocation.Coordinates>,
        SuggestionTenant,
        CyleRexSuggestionsService,
        Boolean,
        Boolean,
        PerformanceLogger,
        SearchKibanaLogger,
        SuggestionLanguage,
    ) -> Outcome<NetworkCallError, DishSuggestionsResponse> = ::fetchDishSuggestions,
) : ViewModel() {

    // Set by showRefreshing before a refresh load and cleared in updateSearchResultState once a
    // response arrives; copied into every SerpData.
    private var isRefreshing = false
    private var isHeaderCollapsed = false
    // Stamped at the start of each loadRestaurantsWithCache call and read only by
    // logGoToRestaurant. Being lateinit, it must be set by a network load before a restaurant
    // click is logged.
    private lateinit var lastSearchApiCallTime: ZonedDateTime
    // Locale read when the last fetch started. The language observer retries the search whenever
    // the locale flow reports a different one.
    private var currentLocale: AppLocale? = null
    // Last query accepted from QueryUpdated, NewSearchQuery or a deep link, or rebuilt by
    // applySearchParams. It is null until then, and several handlers throw or do nothing while it
    // is null.
    private var latestQuery: SerpQuery? = null
    private var responseMessage: String? = null
    // Location returned by the last response; getSuggestionsLocation prefers it over the query
    // coordinates.
    private var searchLocation: Coordinates? = null
    // Active stays true while a dish query is in effect, even after editing ends; closeCyleRex
    // clears it only when searchQuery is empty.
    private var isCyleRexActive = false
    private var isCyleRexEditing = false
    private var isSuggestionsExpanded = false
    private var isCompactMode = false

    // Verticals from the latest response, each holding its restaurant list. Every local reload
    // (loadRestaurants, onVerticalSelected) rebuilds results from this list without a network
    // call.
    private var verticals: List<Vertical> = emptyList()
    // Verticals from the last response fetched without a dish query, kept so
    // restoreResultsWithoutCyleRex can show them again without refetching.
    private var pendingVerticals: List<Vertical> = emptyList()
    // Empty means no vertical is chosen. After each response selectValidVertical re-checks it
    // against the new verticals, and filter reads and writes are keyed by it.
    private var selectedVerticalId: OptionalValue<VerticalId> = emptyOptional()

    // Visible restaurant position ranges that still have to be reported
    private val pendingImpressions = HashSet<Pair<Long, Long>>()
    // Accumulated result of carousel tracking; each trackCarouselAction call merges the returned
    // pair into it with mergeCarouselFilters.
    private var carouselFilterMap: Map<String, List<String>> = emptyMap()
    private var headerTitle = ""
    // Request id of the latest response. It stays empty until the first response, and
    // logSearchResultsIfNeeded skips logging while it is empty.
    private var searchRequestId = ""
    // Reset to BEST_MATCH on every dish-search response, and by applySearchParams when the query
    // carries no sort type.
    private var sortOption = SortType.BEST_MATCH
    // Holds filter selections, counts and layouts; most reads pass selectedVerticalId so they see
    // only that vertical's state.
    private val filterState = FilterState()
    private var carousels: List<Carousel> = emptyList()
    // dishTags, cuisineTags and refinementTags hold the refinement filters, filter infos and
    // sort-filter infos of the last dish-less response. They are reused when restoring results or
    // switching vertical.
    private var dishTags: List<RefinementFilter> = emptyList()
    private var cuisineTags: List<FilterInfo> = emptyList()
    private var refinementTags: List<FilterInfo> = emptyList()
    private var searchTerm = ""
    // The submitted dish query, passed as dishQuery to every network load. cyleRexQuery holds the
    // text still being typed, so the two differ until submit.
    private var searchQuery = ""
    private var cyleRexQuery = ""
    // Passed to every fetch. getServiceType ignores it when the delivery/collection toggle feature
    // is off.
    private var isDeliverySelected = true
    // Set to changed by sort, filter, search-term and dish submits and to unchanged by
    // FilterSheetReset; carried into each SerpData.
    private var filterSheetState: FilterSheetState = FilterSheetState.Idle
    private var refineSheetState: FilterSheetState = FilterSheetState.Idle
    // Pending until sendImpressions reports analytics data; the value stored then is attached to
    // the next restaurant click log.
    private var impressionsEventId: EventIdResult<String> = EventIdResult.Pending()

    // Main source of screen state. It is written with setValue, which LiveData requires on the
    // main thread; the small flag setters patch it through updateVariableAndUiState.
    private val searchResult = MutableLiveData<SerpResult<SerpData>>()
    private val refineStateLiveData = MutableLiveData<RefineState>()
    // One-off navigation events, posted with postValue so they can be sent from any thread.
    private val uiEvents = SingleLiveEvent<SerpNavigationEvent>()
    // Feeds the suggestions flow; it is updated only when a text change asks for suggestions.
    private val dishQueryFlow = MutableStateFlow("")
    private val dishSuggestionsFocusFlow = MutableStateFlow(false)
    // Exposed as dishQueryState. It mirrors the restaurant search term from SearchTermChanged, not
    // the dish text.
    private val searchTermFlow = MutableStateFlow("")
    private val refineDismissFlow = MutableStateFlow(false)
    // This must stay declared after dishQueryFlow, and cyleRexState after it. Kotlin runs
    // property initializers in declaration order, so reading dishQueryFlow before it is assigned
    // would fail.
    private val suggestionsResult: StateFlow<LoadResult<NetworkCallError, DishSuggestionsResponse>> =
        createCyleRexSuggestionsFlow()
    // Recombined whenever the query text, the suggestion result or the focus changes, building one
    // DishSearchUiState from the three latest values.
    private val cyleRexState: StateFlow<DishSearchUiState> =
        combineStateFlows(dishQueryFlow, suggestionsResult, dishSuggestionsFocusFlow, ::DishSearchUiState)
    private val dishQueryState: StateFlow<String> = searchTermFlow
    // Fed by observeStateFlows; pairs the latest search result with the latest refine state.
    private val combinedResult = MediatorLiveData<SerpScreenState>()

    // Both LiveData sources are seeded before observeStateFlows adds them. Once combinedResult
    // becomes active, each source delivers a value, and the pair fills in with a loading result
    // and an empty refine state.
    init {
        searchResult.value = SerpResult.loading(emptySerpData())
        refineStateLiveData.value = RefineState(emptyList(), emptyList(), false, true, null, FilterSheetState.Idle)
        observeStateFlows()
    }

    fun getRefineDismissFlow(): StateFlow<Boolean> = refineDismissFlow

    fun getCyleRexState(): StateFlow<DishSearchUiState> = cyleRexState

    fun getDishQueryState(): StateFlow<String> = dishQueryState

    fun getUiEvents(): LiveData<SerpNavigationEvent> = uiEvents

    fun getCombinedResult(): MediatorLiveData<SerpScreenState> = combinedResult

    fun getSearchResultLiveData(): LiveData<SerpResult<SerpData>> = searchResult

    // RestaurantChosen and RefreshRequested throw when no query has been loaded yet.
    // DishSearchSubmitted throws CyleRexException in the same case, unless the text matches the
    // test passphrase.
    @Throws(RestaurantChosenException::class, RetrySearchException::class, RefreshRestaurantsException::class)
    fun dispatchUiEvent(event: SerpUiEvent) {
        // Most filter and sort events re-filter the held verticals with loadRestaurants. Query,
        // delivery, retry and refresh events go back to the network through
        // loadRestaurantsWithCache. Events not listed reach the else branch and are ignored.
        when (event) {
            is RestaurantChosen -> onRestaurantChosen(event)
            is SortChanged -> {
                // Ranges recorded so far are flushed before the reload; passing true also logs the
                // new results.
                logPendingImpressions()
                sortOption = event.sortType
                filterSheetState = FilterSheetStates.changed()
                loadRestaurants(true)
            }
            is SearchTermChanged -> {
                // The flow emit is launched in viewModelScope, while searchTerm is set at once, so
                // the local reload below already uses the new term.
                viewModelScope.launch {
                    searchTermFlow.emit(event.searchTerm)
                }
                searchTerm = event.searchTerm
                filterSheetState = FilterSheetStates.changed()
                loadRestaurants(false)
            }
            is FiltersApplied -> {
                filterSheetState = FilterSheetStates.changed()
                searchKibanaLogger.logFiltersApplied()
                loadRestaurants(false)
            }
            is QueryUpdated -> {
                val query = event.query
                // A query with the same postcode and coordinates as latestQuery is dropped even if
                // other fields differ, and latestQuery is then not replaced.
                if (isSameQuery(query)) {
                    return
                }
                latestQuery = query
                loadRestaurantsWithCache(false, query, true, searchQuery)
            }
            is NewSearchQuery -> {
                val query = event.query
                if (isSameQuery(query)) {
                    return
                }
                latestQuery = query
                // A null search term keeps the previous one. Unlike QueryUpdated, this branch also
                // logs the query change.
                query.searchTerm?.let { searchTerm = it }
                serpEventLogger.logQueryChanged()
                loadRestaurantsWithCache(false, query, true, searchQuery)
            }
            is RefreshRequested -> refreshRestaurants()
            is RetryRequested -> retryLastSearch()
            is ClearFiltersClicked -> {
                // clearFilters already flushes pending impressions, so this second flush only
                // sends ranges added in between.
                clearFilters()
                logPendingImpressions()
            }
            is InfoBannerClicked -> serpEventLogger.logInfoBannerClicked()
            is ScreenStopped -> onScreenStopped()
            is StartLanguageChangesObserver -> dispatchStartLanguageChangesObserverEvent()
            is ImpressionRangeVisible -> pendingImpressions.add(Pair(event.start, event.end))
            is DishSearchSubmitted -> handleSearchQuery(event)
            is DeepLinkReceived -> handleDeepLink(event.query)
            is DishSearchActivated -> setCyleRexActive(true)
            is DishSearchClosed -> closeCyleRex()
            is DishSearchStarted -> startCyleRex()
            is DishSearchTextChanged -> dispatchGetCyleRexSuggestions(event)
            is DishSearchCleared -> serpEventLogger.logCyleRexCleared()
            is PerformanceTracesStarted -> startPerformanceTraces(event.traces)
            is PerformanceTraceStopped -> stopPerformanceTrace(event.trace)
            is TrackingEventOccurred -> serpEventLogger.logTrackingEvent(event.trackingEvent)
            is CarouselActionPerformed -> trackCarouselAction(event.action)
            is CarouselViewed -> logCarouselViewed(event.carouselId)
            is FilterToggled -> toggleFilter(event.filterId)
            is SuggestionsExpandedChanged -> setSuggestionsExpanded(event.expanded)
            is HeaderCollapsedChanged -> setHeaderCollapsed(event.collapsed)
            is DishSuggestionsFocusChanged -> setDishSuggestionsSearchFocusChange(event.focused)
            is HeaderTitleChanged -> setHeaderTitle(event.title)
            is FilterSheetReset -> onFilterSheetReset()
            is ShowDetailsClicked -> uiEvents.postValue(ShowDetails(event.details))
            is CloseClicked -> uiEvents.postValue(Close)
            is RefineDismissChanged -> refineDismissFlow.update { event.dismissed }
            is VerticalSelected -> onVerticalSelected(event.verticalId)
            is RefineSheetChanged -> onRefineSheetChanged()
            is RefineSheetReset -> onRefineSheetReset()
            is DeliveryToggled -> {
                // The toggle is stored and logged even before any query arrives. The reload needs
                // latestQuery and is skipped without one.
                isDeliverySelected = event.isDelivery
                serpEventLogger.logDeliveryToggle(isDeliverySelected)
                val query = latestQuery ?: return
                loadRestaurantsWithCache(false, query, true, searchQuery)
            }
            is CompactModeChanged -> setCompactMode(event.enabled)
            else -> Unit
        }
    }

    // Toggles the filter within the selected vertical and re-filters the held results locally,
    // with no network call.
    private fun toggleFilter(filterId: String) {
        filterState.toggleFilter(filterId, selectedVerticalId)
        filterSheetState = FilterSheetStates.changed()
        loadRestaurants(false)
        logPendingImpressions()
    }

    // cyleRexQuery is updated on every text change, but the suggestions flow sees the text only
    // when the event asks for suggestions. Setting text without fetching therefore leaves the last
    // suggestions in place.
    private fun dispatchGetCyleRexSuggestions(event: DishSearchTextChanged) {
        setCyleRexQuery(event.text)
        if (event.fetchSuggestions) {
            viewModelScope.launch {
                dishQueryFlow.update { event.text }
            }
        }
    }

    // Runs updateVariable on an io thread, then replaces searchResult on the main thread with the
    // copy built by the second lambda. The copy lambda runs after the field change completes, so
    // it sees the new value. If searchResult holds no value, the lambda returns null and null is
    // stored. Callers pass the same value to both lambdas so the field and the shown data agree.
    @SuppressLint("CheckResult")
    private fun updateVariableAndUiState(
        updateVariable: () -> Unit,
        getUpdatedRestaurantsResult: () -> SerpResult<SerpData>?,
    ) {
        Completable.fromCallable { updateVariable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { searchResult.value = getUpdatedRestaurantsResult() }
    }

    // Flushes impressions collected while the screen was visible before logging the stop.
    private fun onScreenStopped() {
        logPendingImpressions()
        searchKibanaLogger.logScreenStopped()
    }

    // Builds the navigation event from the current sort, the vertical's restaurants, the promoted
    // ids (empty when none), the dish query, the filter-applied flag and the service type. The
    // event is posted first and then logged with the search request id and call time.
    private fun navigateToRestaurant(
        restaurant: DisplayRestaurant,
        query: SerpQuery,
        position: Int,
        isDishResult: Boolean,
        isPromoted: Boolean,
    ) {
        val event = getGoToRestaurantScreenEventUseCase(
            GoToRestaurantArgs(
                restaurant.restaurantId,
                restaurant,
                query,
                sortOption,
                position,
                restaurantsForVertical(verticals, selectedVerticalId, searchQuery),
                promotedPlacementState.current().promotedIds ?: emptyList(),
                searchQuery,
                isAnyFilterAppliedUseCase(
                    FilterAppliedArgs(
                        filterState.appliedRefinements(selectedVerticalId).size,
                        selectedRefineFiltersCount(),
                        searchTerm,
                    ),
                ),
                isDishResult,
                isPromoted,
                getServiceType(),
            ),
        )
        uiEvents.postValue(event)
        logGoToRestaurant(event)
    }

    // Reads the selected refine-screen filter ids on the io dispatcher and returns them as a
    // Single; several log calls and buildSerpData wait on it.
    private fun getSelectedRefineScreenFilters(): Single<List<String>> =
        rxSingle(dispatchers.io) {
            filterState.selectedRefineScreenFilters(selectedVerticalId).map { it.id }
        }

    // Nothing is tracked while there are no carousels. The postcode falls back to an empty string
    // when no query is known.
    private fun trackCarouselAction(action: CarouselAction) {
        if (carousels.isNotEmpty()) {
            val trackedFilters = trackCarouselActionUseCase(
                action,
                carouselFilterMap,
                carousels,
                selectedVerticalId,
                searchRequestId,
                latestQuery?.postcode ?: "",
                serpEventLogger::logCarouselAction,
            )
            carouselFilterMap = mergeCarouselFilters(carouselFilterMap, trackedFilters)
        }
    }

    private fun selectedRefineFiltersCount(): Int =
        filterState.selectedRefineScreenFilters(selectedVerticalId).size

    // Stores the parts of a response that the rest of the class reads later. Clearing isRefreshing
    // here ends the refresh flag for the next SerpData built.
    private fun updateSearchResultState(
        verticals: List<Vertical>,
        message: String?,
        requestId: String,
        carousels: List<Carousel>,
        location: Coordinates?,
    ) {
        this.verticals = verticals
        selectedVerticalId = selectValidVertical(verticals, selectedVerticalId)
        responseMessage = message
        searchRequestId = requestId
        this.carousels = carousels
        searchLocation = location
        isRefreshing = false
    }

    // Unknown carousel ids are ignored.
    private fun logCarouselViewed(carouselId: String) {
        val carousel = carousels.firstOrNull { it.id == carouselId }
        if (carousel != null) {
            serpEventLogger.logCarouselViewed(carousel.id, carousel.title, searchRequestId)
        }
    }

    // Whether refinement shows depends on the unfiltered restaurants of the selected vertical,
    // while the distance check looks at the displayed ones. Example: a vertical with 5
    // restaurants, all removed by filters, gives SHOW_ALL_BUT_SORT_BY_DISTANCE. One displayed
    // restaurant with a distance gives SHOW_ALL_REFINEMENT. No verticals gives
    // HIDE_ALL_REFINEMENT.
    private fun getRefineVisibility(displayRestaurants: List<DisplayRestaurant>): SerpData.RefineVisibility {
        if (verticals.isNotEmpty() && restaurantsForVertical(verticals, selectedVerticalId, searchQuery).isNotEmpty()) {
            for (restaurant in displayRestaurants) {
                if (restaurant.distance != null) {
                    return SerpData.RefineVisibility.SHOW_ALL_REFINEMENT
                }
            }
            return SerpData.RefineVisibility.SHOW_ALL_BUT_SORT_BY_DISTANCE
        }
        return SerpData.RefineVisibility.HIDE_ALL_REFINEMENT
    }

    // Persists the flag read by includeTestPartners, so it takes effect from the next network
    // load.
    private fun enableTestPartners() {
        settingsRepository.putBoolean("include_test_partners", true)
    }

    // Marks the sheet unchanged and re-filters locally.
    private fun onFilterSheetReset() {
        filterSheetState = FilterSheetStates.unchanged()
        loadRestaurants(false)
    }

    // Example: with the toggle feature on and delivery deselected the result is COLLECTION; with
    // the feature off it is null whatever isDeliverySelected holds.
    private fun getServiceType(): ServiceType? =
        if (deliveryCollectionToggleFeature.isEnabled() && isDeliverySelected) {
            ServiceType.DELIVERY
        } else if (deliveryCollectionToggleFeature.isEnabled() && !isDeliverySelected) {
            ServiceType.COLLECTION
        } else {
            null
        }

    // Re-runs the result pipeline on the verticals already held, with no network call. The
    // transformer ends on the main thread, so the subscriber can set searchResult directly.
    // Impressions are sent for every result, including empty and error ones. Results are logged
    // only when logResults is true.
    @SuppressLint("CheckResult")
    private fun loadRestaurants(logResults: Boolean) {
        Observable.just(verticals)
            .compose(createResultTransformer())
            .subscribe { result ->
                searchResult.value = result
                sendImpressions(result)
                if (logResults) {
                    logSearchResultsIfNeeded(result)
                }
            }
    }

    // Every mapped error first goes through logError, which decides whether it is reported.
    private fun mapErrorToState(error: Throwable): SerpResult<SerpData> {
        logError(error)
        return if (error is NetworkCallErrorException) mapNetworkError(error) else mapUnknownError(error)
    }

    // Only server errors carry their message into the result; no-connection and unknown errors
    // pass null.
    private fun mapNetworkError(error: NetworkCallErrorException): SerpResult<SerpData> =
        when (val networkCallError = error.networkCallError) {
            is NetworkCallError.NoConnection ->
                SerpResult.error(error, SerpResult.ErrorType.NETWORK, null, emptySerpData())
            is NetworkCallError.ServerError ->
                SerpResult.error(error, SerpResult.ErrorType.SERVER, networkCallError.message, emptySerpData())
            is NetworkCallError.UnknownError ->
                SerpResult.error(error, SerpResult.ErrorType.UNKNOWN, null, emptySerpData())
        }

    // Keeps the current list on screen without a loading state and only flags refreshing. The
    // reload takes the refresh branch, which resets every filter with ResetMode.ALL.
    private fun refreshRestaurants() {
        val query = latestQuery ?: throw RefreshRestaurantsException()
        logPendingImpressions()
        showRefreshing()
        loadRestaurantsWithCache(true, query, false, searchQuery)
    }

    // Server errors and malformed JSON are skipped. The serialization check looks at the error
    // itself.
    private fun logError(error: Throwable) {
        // Example: a NoConnection error goes to errorLogger, an UnknownError wrapping a
        // SerializationException goes to searchKibanaLogger, and a ServerError is not logged.
        if (!isNetworkFailure(error)) {
            if (isSerializationError(error)) {
                searchKibanaLogger.logSerializationError(error)
            } else {
                errorLogger.log(error)
            }
        }
    }

    // Unlike refresh, this does nothing when no query is held. A retry shows the loading state and
    // reapplies the query parameters.
    private fun retryLastSearch() {
        val query = latestQuery
        if (query != null) {
            logPendingImpressions()
            loadRestaurantsWithCache(false, query, true, searchQuery)
        }
    }

    private fun mapUnknownError(error: Throwable): SerpResult<SerpData> =
        SerpResult.error(error, SerpResult.ErrorType.UNKNOWN, data = emptySerpData())

    // Fetches a response, stores its parts, rebuilds filter state and emits one result. The outer
    // subscribeOn(io) starts the trace off the main thread. The map step runs after
    // observeOn(main), so its field writes happen on the main thread. Network errors thrown by the
    // fetch travel down to the transformer's onErrorReturn and become error results instead of
    // ending the subscription.
    @SuppressLint("CheckResult")
    private fun loadRestaurantsWithCache(
        isRefresh: Boolean,
        query: SerpQuery,
        applyQueryParams: Boolean,
        dishQuery: String,
        isDeepLink: Boolean = false,
    ) {
        // Recorded before the request starts; logGoToRestaurant reads it.
        lastSearchApiCallTime = clock.instant().atZone(clock.zone)
        // The start time makes the trace name unique per call, and the same string stops it later.
        val startTime = System.currentTimeMillis()
        // A refresh keeps the current results visible instead of replacing them with a loading
        // state.
        if (!isRefresh) {
            searchResult.value = SerpResult.loading(emptySerpData())
        }
        Observable.fromCallable { performanceLogger.start("serp cacheable load\$" + startTime) }
            .flatMap {
                fetchAndFilterRestaurants(
                    includeTestPartners(),
                    query,
                    if (dishQuery.isEmpty()) absent() else present(dishQuery),
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { results -> Observable.just(results) }
            .map { (newVerticals, _, message, requestId, promotedPlacement, newCarousels, filters, sortFilters, otherFilters, coordinates) ->
                updateSearchResultState(newVerticals, message, requestId, newCarousels, coordinates)
                // The promoted placement is stored together with the dish query it belongs to; the
                // transformer reads it back through current().
                promotedPlacementState.update(dishQuery, promotedPlacement)
                logSelectedVerticalAndRestaurants(newVerticals, selectedVerticalId, dishQuery, requestId)
                // With a dish query, each filter keeps only restaurants that are also in the
                // promoted placement; without one, the lists pass through unchanged.
                val dishFilters = filterRefinementsForDish(filters, promotedPlacement?.restaurants, dishQuery)
                val dishSortFilters = filterRefinementsForDish(sortFilters, promotedPlacement?.restaurants, dishQuery)
                val dishOtherFilters = filterRefinementsForDish(otherFilters, promotedPlacement?.restaurants, dishQuery)
                // Joins refinement, sort and other filters in that order.
                val allFilters = dishFilters + dishSortFilters + dishOtherFilters
                val filterInfos = dishFilters.map { it.info }
                val sortInfos = dishSortFilters.map { it.info }
                // Only dish-less results are cached for restoreResultsWithoutCyleRex. A dish
                // search forces BEST_MATCH instead.
                if (dishQuery.isEmpty()) {
                    pendingVerticals = newVerticals
                    dishTags = allFilters
                    cuisineTags = filterInfos
                    refinementTags = sortInfos
                } else {
                    sortOption = SortType.BEST_MATCH
                }
                // At most one branch runs, in this priority: deep link, query parameters, refresh,
                // then dish query. Example: a refresh takes the refresh branch and resets all
                // filters, while a dish submit not from a deep link takes the last branch and
                // resets only other filters. When none matches, filterState is left as it was.
                if (isDeepLink) {
                    // Deep links keep current selections, then select the cuisines and filters
                    // named in the query.
                    filterState.updateFilters(allFilters, filterInfos, sortInfos, FilterState.ResetMode.NONE, selectedVerticalId)
                    applyQueryCuisines(query.cuisines)
                    applyQueryFilters(query.filters)
                } else if (applyQueryParams) {
                    applySearchParams(query, allFilters, filterInfos, sortInfos)
                } else if (isRefresh) {
                    updateFilters(allFilters, filterInfos, sortInfos, FilterState.ResetMode.ALL)
                } else if (dishQuery.isNotEmpty()) {
                    updateFilters(allFilters, filterInfos, sortInfos, FilterState.ResetMode.OTHER_FILTERS)
                }
                // Returns the new verticals so the transformer builds results from them.
                newVerticals
            }
            .compose(createResultTransformer(true))
            .observeOn(Schedulers.io())
            .doOnNext { result ->
                if (result.status == SerpResult.Status.SUCCESS || result.status == SerpResult.Status.ERROR) {
                    // The transformer here is built with forceSuccessfulResultStatus true, so an
                    // empty list arrives as success. The trace is therefore stopped for it as well
                    // as for error results.
                    performanceLogger.stop("serp cacheable load\$" + startTime)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.status == SerpResult.Status.SUCCESS) {
                    // Refine state, result logs, the dish outcome, impressions and carousel load
                    // tracking run only for success; error results are stored without them.
                    emitRefineState()
                    logSearchResultsIfNeeded(result)
                    logCyleRexOutcome(result)
                    sendImpressions(result)
                    trackCarouselAction(CarouselResultsLoaded)
                }
                searchResult.value = result
            }
    }

    // Nothing is logged without a query. Sort, search term, filters and ids are read when the
    // selected filter ids arrive, not at call time.
    @SuppressLint("CheckResult")
    private fun logSearchResults(displayRestaurants: List<DisplayRestaurant>) {
        val query = latestQuery
        if (query != null) {
            getSelectedRefineScreenFilters()
                .subscribeOn(Schedulers.computation())
                .subscribe { selectedFilters ->
                    serpEventLogger.logSearchResults(
                        displayRestaurants,
                        query.postcode,
                        sortOption.analyticsValue,
                        selectedFilters,
                        searchTerm,
                        filterState.selectedFilters(selectedVerticalId),
                        searchQuery,
                        cyleRexQuery,
                        searchRequestId,
                    )
                }
        }
    }

    // Logged only while dish search is active; success results are expected to carry data.
    private fun logCyleRexOutcome(result: SerpResult<SerpData>) {
        if (isCyleRexActive) {
            if (result.data!!.displayRestaurants.isNotEmpty()) {
                serpEventLogger.logCyleRex("success")
            } else {
                serpEventLogger.logCyleRex("error_noresults")
            }
        }
    }

    // Request id and sort value are captured before the asynchronous filter lookup, so the click
    // log uses the values at click time. Non-dish clicks go to logRestaurantClicked with the last
    // impressions event id. Dish results are tracked as a carousel click, with an empty dish name
    // when none is given.
    @SuppressLint("CheckResult")
    private fun onRestaurantChosen(event: RestaurantChosen) {
        val query = latestQuery ?: throw RestaurantChosenException()
        val position = event.position
        val restaurant = event.restaurant
        val isDishResult = event.isDishResult
        val requestId = searchRequestId
        val sortValue = sortOption.analyticsValue
        navigateToRestaurant(restaurant, query, position, isDishResult, event.isPromoted)
        if (!isDishResult) {
            getSelectedRefineScreenFilters()
                .subscribeOn(Schedulers.computation())
                .subscribe { selectedFilters ->
                    serpEventLogger.logRestaurantClicked(
                        restaurant,
                        position,
                        requestId,
                        sortValue,
                        filterState.selectedFilters(selectedVerticalId),
                        selectedFilters,
                        impressionsEventId,
                    )
                }
        } else {
            trackCarouselAction(
                CarouselRestaurantClicked(event.dishName.getOrElse(""), position, restaurant.legacyId.toString()),
            )
        }
        // Pending impressions are flushed after the click is handled.
        searchKibanaLogger.logRestaurantSelected()
        logPendingImpressions()
    }

    private fun trackRestaurantsImpressions(list: List<Restaurant>, requestId: String) {
        serpEventLogger.logRestaurantsLoaded(list, requestId)
    }

    // The ranges are copied and the set cleared before the asynchronous log. Ranges reported
    // meanwhile wait for the next flush, and no range is sent twice. The ranges are mapped onto
    // the selected vertical's restaurants as they stand when the filter ids arrive.
    @SuppressLint("CheckResult")
    private fun logPendingImpressions() {
        if (pendingImpressions.isNotEmpty()) {
            val visibleRanges = HashSet(pendingImpressions)
            pendingImpressions.clear()
            getSelectedRefineScreenFilters()
                .subscribeOn(Schedulers.computation())
                .subscribe { selectedFilters ->
                    serpEventLogger.logImpressions(
                        ImpressionMapper.toImpressions(
                            restaurantsForVertical(verticals, selectedVerticalId, searchQuery),
                            visibleRanges,
                        ),
                        sortOption.analyticsValue,
                        filterState.selectedFilters(selectedVerticalId),
                        selectedFilters,
                        searchRequestId,
                    )
                }
        }
    }

    // The new refineSheetState reaches the UI only through emitRefineState, which runs after a
    // successful network load. The local reload here rebuilds SerpData, which carries
    // filterSheetState.
    private fun onRefineSheetChanged() {
        refineSheetState = FilterSheetStates.changed()
        loadRestaurants(false)
    }

    // Skips results without data, and any result before a request id is known.
    private fun logSearchResultsIfNeeded(result: SerpResult<SerpData>) {
        val data = result.data
        if (data != null && searchRequestId.isNotEmpty()) {
            logSearchResults(data.displayRestaurants)
        }
    }

    private fun onRefineSheetReset() {
        refineSheetState = FilterSheetStates.unchanged()
        loadRestaurants(false)
    }

    // Each call launches a collector for the locale flow in viewModelScope. Because currentLocale
    // is set when a fetch starts, a locale that differs from the last fetch's triggers
    // retryLastSearch, which does nothing without a query. Example: a fetch runs in one language,
    // the user switches language, the flow emits the new locale, and the search runs again.
    private fun dispatchStartLanguageChangesObserverEvent() {
        viewModelScope.launch {
            appLocaleManager.localeFlow.collect { locale ->
                if (locale != currentLocale) {
                    retryLastSearch()
                }
            }
        }
    }

    // Coordinates count as the same when both are null or when they are equal; the result is false
    // while no query is held.
    private fun isSameLocation(latestQuery: SerpQuery): Boolean {
        val current = this.latestQuery
        return current != null &&
            (current.coordinates == null && latestQuery.coordinates == null || current.coordinates == latestQuery.coordinates)
    }

    private fun startPerformanceTraces(traces: List<PerformanceTrace>) {
        for (trace in traces) {
            performanceLogger.start(trace.name)
        }
    }

    // Compares only postcode and coordinates. Example: a new query with the same postcode and null
    // coordinates as the held one counts as the same, even if its search term differs.
    private fun isSameQuery(latestQuery: SerpQuery): Boolean {
        val current = this.latestQuery
        return current != null && current.postcode == latestQuery.postcode && isSameLocation(latestQuery)
    }

    private fun stopPerformanceTrace(trace: PerformanceTrace) {
        performanceLogger.stop(trace.name)
    }

    // Reads the stored flag each time, so enableTestPartners affects the next load; the feature
    // switch is passed alongside it to shouldShowTestPartners.
    private fun includeTestPartners(): Boolean {
        val includeTestPartners = settingsRepository.getBoolean("include_test_partners")
        return shouldShowTestPartners(showTestRestaurantsFeature.isEnabled(), includeTestPartners, false)
    }

    // Maps the submit source to an event name; other sources are not logged.
    private fun logCyleRexSubmitted(event: DishSearchSubmitted) {
        when (event.source) {
            DishSearchSource.USER_INPUT -> serpEventLogger.logCyleRex("submit")
            DishSearchSource.SUGGESTION -> serpEventLogger.logCyleRex("submit_predicted")
            DishSearchSource.DEEPLINK -> serpEventLogger.logCyleRex("deeplink_q_param")
            else -> Unit
        }
    }

    // toggleVertical gets the first vertical's id as a fallback, so verticals must not be empty
    // here. Selecting resets filter selection and restores the last dish-less response's filters
    // for the new vertical, then rebuilds results locally. Example: picking the third vertical
    // logs position 3, and an id not in the list logs 0.
    @SuppressLint("CheckResult")
    private fun onVerticalSelected(verticalId: VerticalId) {
        Observable.fromCallable {
            val newVerticalId = toggleVertical(selectedVerticalId, verticalId, verticals[0].verticalId)
            selectedVerticalId = optionalOf(newVerticalId)
            filterState.resetSelection()
            filterState.restoreFilters(dishTags, cuisineTags, refinementTags, newVerticalId)
            verticals
        }
            .compose(createResultTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result.status == SerpResult.Status.SUCCESS) {
                    sendImpressions(result)
                    // Position is reported 1-based
                    val position = verticals.indexOfFirst { it.verticalId == verticalId } + 1
                    serpEventLogger.logVerticalSelected(verticalId, position)
                }
                searchResult.value = result
            }
    }

    // Counts are logged only for success, which on the network path also covers empty lists.
    private fun logFetchedCount(result: SerpResult<SerpData>) {
        if (result.status == SerpResult.Status.SUCCESS) {
            searchKibanaLogger.logResultsCount(result.data!!.displayRestaurants.size)
        }
    }

    private fun logGoToRestaurant(event: GoToRestaurant) {
        serpEventLogger.logGoToRestaurant(event, searchRequestId, lastSearchApiCallTime)
    }

    // Flattens the response into SearchResults in component order, which the destructuring in
    // loadRestaurantsWithCache relies on: verticals, filter ids, message, request id, promoted
    // placement, carousels, filters, sort filters, other filters, location. A missing header gives
    // a null message, and a missing location gives null coordinates.
    private fun mapSearchResponse(searchResponse: SearchResponse): SearchResults {
        val newVerticals = toVerticals(
            searchResponse.verticals,
            searchResponse.promotedPlacement,
            searchResponse.restaurants,
            countryCode,
        )
        val filterIds = searchResponse.refinements.filters.map { it.info.id }
        val message = searchResponse.header.mapOrElse(null) { it.text }
        val requestId = searchResponse.metadata.requestId
        val promotedPlacement = toPromotedPlacement(searchResponse.promotedPlacement)
        val newCarousels = toCarousels(searchResponse.carousels)
        val filters = searchResponse.refinements.filters
        val sortFilters = searchResponse.sortFilters
        val otherFilters = searchResponse.otherFilters
        val location = searchResponse.location.mapOrElse(null) { Coordinates(it.latitude, it.longitude) }
        return SearchResults(
            newVerticals,
            filterIds,
            message,
            requestId,
            promotedPlacement,
            newCarousels,
            filters,
            sortFilters,
            otherFilters,
            location,
        )
    }

    // Matches an UnknownError whose throwable is an IllegalStateException caused by Gson's
    // MalformedJsonException; every other shape returns false.
    private fun isMalformedJsonError(networkCallError: NetworkCallError): Boolean {
        if (networkCallError is NetworkCallError.UnknownError) {
            val cause = networkCallError.throwable
            if (cause is IllegalStateException && cause.cause is MalformedJsonException) {
                return true
            }
        }
        return false
    }

    // Whether any filter is applied comes from the applied refinement count, the selected
    // refine-screen filter count and the search term. That flag goes to the promoted placement use
    // case with the dish query and sort.
    private fun applyPromotedPlacement(
        restaurants: List<Restaurant>,
        promotedPlacement: PromotedPlacement?,
    ): Observable<List<Restaurant>> =
        promotedPlacementUseCase(
            restaurants,
            promotedPlacement,
            isAnyFilterAppliedUseCase(
                FilterAppliedArgs(
                    filterState.appliedRefinements(selectedVerticalId).size,
                    selectedRefineFiltersCount(),
                    searchTerm,
                ),
            ),
            searchQuery,
            sortOption,
        )

    // Server errors and malformed responses are not logged
    private fun isNetworkFailure(error: Throwable): Boolean {
        // A NoConnection error does not match here, so it is still logged.
        if (error is NetworkCallErrorException) {
            if (error.networkCallError is NetworkCallError.ServerError || isMalformedJsonError(error.networkCallError)) {
                return true
            }
        }
        return false
    }

    // With no cached dish-less verticals, it reloads from the network and reapplies query
    // parameters, which needs latestQuery to be set. Otherwise the cached verticals and tags are
    // reinstated without resetting selections, and results are rebuilt locally.
    @SuppressLint("CheckResult")
    private fun restoreResultsWithoutCyleRex() {
        if (pendingVerticals.isEmpty()) {
            loadRestaurantsWithCache(false, latestQuery!!, true, searchQuery)
        } else {
            verticals = pendingVerticals
            updateFilters(dishTags, cuisineTags, refinementTags, FilterState.ResetMode.NONE)
            Observable.fromCallable { pendingVerticals }
                .compose(createResultTransformer())
                .subscribe { result ->
                    searchResult.value = result
                    logSearchResultsIfNeeded(result)
                    sendImpressions(result)
                }
        }
    }

    // Null, and exceptions that are not NetworkCallErrorException, return false.
    private fun isSerializationError(error: Throwable?): Boolean {
        if (error != null && error is NetworkCallErrorException) {
            val networkCallError = error.networkCallError
            if (networkCallError is NetworkCallError.UnknownError && networkCallError.throwable is SerializationException) {
                return true
            }
        }
        return false
    }

    // Runs the fetch on the io dispatcher and emits one SearchResults on success. A failure is
    // thrown as NetworkCallErrorException, which ends the Observable with an error for the
    // transformer to map. currentLocale is recorded first so the language observer can compare
    // against it.
    private fun fetchAndFilterRestaurants(
        includeTestPartners: Boolean,
        query: SerpQuery,
        dishQuery: Maybe<String>,
    ): Observable<SearchResults> =
        rxObservable(dispatchers.io) {
            currentLocale = appLocaleManager.localeFlow.value
            // Arguments are positional and must follow the use case signature. The first feature
            // flag is true only when both the tile redesign feature and the delivery/collection
            // toggle feature are enabled.
            val response = fetchRestaurantsUseCase(
                query,
                dishQuery,
                countryCode,
                searchKibanaLogger,
                restaurantSearchV2Service,
                cyleRexService,
                tileRedesignAndOfflinePartnersFeature.isEnabled() && deliveryCollectionToggleFeature.isEnabled(),
                includeTestPartners,
                verticalNavigationFeature.variant(),
                isDeliverySelected,
                deliveryCollectionToggleFeature.isEnabled(),
                appLocaleManager,
                clock,
                exclusions.excludedIds(),
                v3Feature.isEnabled(),
            )
            response.foldSuspend(
                { error -> throw NetworkCallErrorException(error) },
                { searchResponse -> send(mapSearchResponse(searchResponse)) },
            )
        }

    // Filters by the given vertical's active filters; the counts reported back are written into
    // filterState.
    private fun filterByMultiSelection(
        restaurants: List<Restaurant>,
        selectedVerticalId: OptionalValue<VerticalId>,
    ): Observable<List<Restaurant>> =
        filterByMultiSelectionUseCase(restaurants, filterState.activeFilters(selectedVerticalId)) { filterCounts ->
            filterState.updateFilterCounts(filterCounts)
        }

    // Runs the impressions use case on the io dispatcher in viewModelScope, sending a null
    // restaurant list as empty. The callback stores the event id that the next restaurant click
    // log attaches.
    private fun sendImpressions(result: SerpResult<SerpData>) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                sendImpressionsUseCase(
                    ImpressionsData(result.data?.displayRestaurants.orEmpty(), searchRequestId),
                    selectedVerticalId,
                    ::getSelectedRefineScreenFilters,
                    { analyticsData -> impressionsEventId = getImpressionsListEventIdUseCase(analyticsData) },
                    createImpressionsAnalyticsDataFunction,
                )
            }
        }
    }

    // Maps the cuisine section of the selected vertical's layout to display items, marking an item
    // selected when its option state is Selected. A missing layout or cuisine section gives an
    // empty list.
    private fun buildCuisineTypes(): List<DisplayCuisineType> {
        val options = filterState.filterLayout(selectedVerticalId)?.cuisineSection?.options
        if (options != null) {
            return options.map { option ->
                DisplayCuisineType(
                    option.id,
                    option.name,
                    option.id,
                    -1,
                    false,
                    option.state is Filter.State.Selected,
                    0,
                )
            }
        }
        return emptyList()
    }

    // A selected vertical is logged first. Restaurant loads are logged only when the response has
    // verticals, using this load's dish query rather than searchQuery.
    private fun logSelectedVerticalAndRestaurants(
        verticals: List<Vertical>,
        selectedVerticalId: OptionalValue<VerticalId>,
        dishQuery: String,
        requestId: String,
    ) {
        if (!selectedVerticalId.isNone()) {
            serpEventLogger.logSelectedVertical(selectedVerticalId.getOrElse(VerticalId("")))
        }
        if (verticals.isNotEmpty()) {
            trackRestaurantsImpressions(restaurantsForVertical(verticals, selectedVerticalId, dishQuery), requestId)
        }
    }

    // With no vertical selected every carousel is kept; otherwise only carousels whose verticalId
    // matches are kept.
    private fun filterCarouselsByVertical(
        carousels: List<Carousel>,
        selectedVerticalId: OptionalValue<VerticalId>,
    ): List<Carousel> =
        carousels.filter { carousel ->
            selectedVerticalId.mapOrElse(true) { carousel.verticalId == it }
        }

    // One of several setters that change a flag and patch the same flag into the current SerpData
    // through updateVariableAndUiState, without rerunning the pipeline.
    private fun setCompactMode(enabled: Boolean) {
        updateVariableAndUiState({ isCompactMode = enabled }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isCompactMode = enabled))
            }
        }
    }

    // Prefers the location from the last response, then the query coordinates; with neither,
    // suggestions are requested without a location.
    private fun getSuggestionsLocation(): OptionalValue<SuggestionsLocation.Coordinates> {
        val location = searchLocation
        if (location != null) {
            return optionalOf(SuggestionsLocation.Coordinates(location.latitude, location.longitude))
        }
        val queryLocation = latestQuery?.coordinates
        if (queryLocation != null) {
            return optionalOf(SuggestionsLocation.Coordinates(queryLocation.latitude, queryLocation.longitude))
        }
        return emptyOptional()
    }

    private fun setCyleRexActive(active: Boolean) {
        updateVariableAndUiState({ isCyleRexActive = active }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isCyleRexActive = active))
            }
        }
    }

    private fun setCyleRexEditing(editing: Boolean) {
        updateVariableAndUiState({ isCyleRexEditing = editing }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isCyleRexEditing = editing))
            }
        }
    }

    private fun selectedCuisineNames(): List<String> =
        filterState.selectedCuisines(selectedVerticalId).map { it.name }

    // Unlike the other setters, this writes searchResult directly, so it must run on the main
    // thread.
    private fun setCyleRexQuery(query: String) {
        cyleRexQuery = query
        searchResult.value = getSearchResultLiveData().value?.let { result ->
            result.copy(data = getSearchResultLiveData().value?.data?.copy(cyleRexQuery = query))
        }
    }

    private fun setDishSuggestionsSearchFocusChange(focused: Boolean) {
        viewModelScope.launch {
            dishSuggestionsFocusFlow.update { focused }
        }
    }

    // Applies response filters to the selected vertical with the given reset mode.
    private fun updateFilters(
        filters: List<RefinementFilter>,
        cuisines: List<FilterInfo>,
        cuisineRefinements: List<FilterInfo>,
        resetMode: FilterState.ResetMode,
    ) {
        filterState.updateFilters(filters, cuisines, cuisineRefinements, resetMode, selectedVerticalId)
    }

    // Applies a query's filters, cuisines, vertical, delivery choice and sort. A missing vertical
    // id or delivery flag keeps the current value, but a missing sort type resets sort to
    // BEST_MATCH.
    private fun applySearchParams(
        query: SerpQuery,
        filters: List<RefinementFilter>,
        cuisines: List<FilterInfo>,
        cuisineRefinements: List<FilterInfo>,
    ) {
        filterState.updateFilters(filters, cuisines, cuisineRefinements, FilterState.ResetMode.NONE, selectedVerticalId)
        applyQueryCuisines(query.cuisines)
        applyQueryFilters(query.filters)
        val verticalId = query.verticalId
        if (verticalId != null) {
            selectedVerticalId = optionalOf(VerticalId(verticalId))
        }
        val isDelivery = query.isDelivery
        if (isDelivery != null) {
            isDeliverySelected = isDelivery
        }
        sortOption = query.sortType ?: SortType.BEST_MATCH
        // latestQuery is rebuilt from postcode, coordinates, search term, context and tracking
        // info only, so the other fields take SerpQuery's defaults. isSameQuery keeps working
        // because postcode and coordinates survive.
        latestQuery = SerpQuery(
            postcode = query.postcode,
            coordinates = query.coordinates,
            searchTerm = query.searchTerm,
            searchContext = query.searchContext,
            trackingInfo = query.trackingInfo,
        )
    }

    // Example: a filter with restaurants 1, 2 and 3, and dish restaurants 2 and 5, keeps only 2. A
    // null promoted list gives an empty set, so every filter ends up with no restaurants. An empty
    // query returns the filters untouched.
    private fun filterRefinementsForDish(
        filters: List<RefinementFilter>,
        cyleRexRestaurants: List<PromotedRestaurant>?,
        cyleRexQuery: String,
    ): List<RefinementFilter> {
        if (cyleRexQuery.isEmpty()) {
            return filters
        }
        val dishRestaurantIds = cyleRexRestaurants?.map { it.id }?.toSet() ?: emptySet()
        return filters.map { filter ->
            val restaurantIds = filter.restaurants.map { it.id }.toSet() intersect dishRestaurantIds
            filter.copy(restaurants = restaurantIds.map { RestaurantReference(it) })
        }
    }

    // Filters in a query may come in either case
    private fun selectCuisinesFromQuery(names: List<String>) {
        // Matches are looked up with no vertical but toggled in the selected vertical. Example:
        // "pizza" matches a key PIZZA or pizza, but not Pizza. An already selected match is left
        // as is, so a repeated name never deselects.
        val filters = filterState.activeFilters(emptyOptional())
        for (name in names) {
            val match = filters.firstOrNull { filter ->
                filter.key == name.uppercase(Locale.US) || filter.key == name.lowercase(Locale.US)
            }
            if (match != null && match.state !is Filter.State.Selected) {
                filterState.toggleFilter(match.key, selectedVerticalId)
            }
        }
    }

    // Waits 200 ms after the last change, drops repeated text, and cancels an unfinished fetch
    // when new text arrives, through mapLatest. Empty text yields an empty success without a
    // request. Failures are logged and kept as a failure value, so the flow continues. Sharing
    // starts with the first subscriber and stays in viewModelScope, with an empty success as the
    // initial value.
    private fun createCyleRexSuggestionsFlow(): StateFlow<LoadResult<NetworkCallError, DishSuggestionsResponse>> =
        dishQueryFlow
            .debounce(200L)
            .distinctUntilChanged()
            .mapLatest { query ->
                if (query.isEmpty()) {
                    return@mapLatest loadSuccess(DishSuggestionsResponse(SuggestionQuery(""), emptyList()))
                }
                fetchSuggestionsUseCase(
                    SuggestionQuery(query),
                    getSuggestionsLocation(),
                    SuggestionTenant(tenantFor(countryCode)),
                    cyleRexSuggestionsService,
                    isDeliverySelected,
                    deliveryCollectionToggleFeature.isEnabled(),
                    performanceLogger,
                    searchKibanaLogger,
                    SuggestionLanguage(languageCode(appLocaleManager.localeFlow)),
                ).fold(
                    { error ->
                        logError(NetworkCallErrorException(error))
                        loadFailure(error)
                    },
                    { response -> loadSuccess(response) },
                )
            }
            .flowOn(dispatchers.io)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                loadSuccess(DishSuggestionsResponse(SuggestionQuery(""), emptyList())),
            )

    // Turns verticals into a SerpResult in this order: restaurants of the selected vertical,
    // multi-select filtering, promoted placement, sort, the injected filter, display mapping, then
    // SerpData. Example: with forceSuccessfulResultStatus false, zero restaurants give an empty
    // result and three give success. Any error along the way, including one from upstream, is
    // logged and mapped to an error result, and the output arrives on the main thread.
    private fun createResultTransformer(
        forceSuccessfulResultStatus: Boolean = false,
    ): ObservableTransformer<List<Vertical>, SerpResult<SerpData>> =
        ObservableTransformer { verticalsList ->
            verticalsList
                .map { restaurantsForVertical(it, selectedVerticalId, searchQuery) }
                .flatMap { filterByMultiSelection(it, selectedVerticalId) }
                .observeOn(Schedulers.io())
                .flatMap { applyPromotedPlacement(it, promotedPlacementState.current().placement) }
                .flatMap { sortRestaurants(it) }
                .flatMap { Observable.just(filter.filterRestaurants(it)) }
                .flatMap { Observable.just(domainToDisplayMapper.toDisplayRestaurants(it)) }
                .flatMap { buildSerpData(it) }
                .map { data ->
                    if (forceSuccessfulResultStatus || data.displayRestaurants.isNotEmpty()) {
                        SerpResult.success(data)
                    } else {
                        SerpResult.empty(data)
                    }
                }
                .doOnNext { logFetchedCount(it) }
                .onErrorReturn { mapErrorToState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    // Query filters and query cuisines both go through the same key lookup in
    // selectCuisinesFromQuery.
    private fun applyQueryFilters(filters: List<String>) {
        selectCuisinesFromQuery(filters)
    }

    // Takes a snapshot of the current fields when the selected filter ids arrive, with carousels
    // cut to the selected vertical. The argument order must match SerpData's constructor.
    private fun buildSerpData(displayRestaurants: List<DisplayRestaurant>): Observable<SerpData> =
        getSelectedRefineScreenFilters()
            .map { selectedFilters ->
                SerpData(
                    displayRestaurants,
                    filterCarouselsByVertical(carousels, selectedVerticalId),
                    sortOption,
                    getRefineVisibility(displayRestaurants),
                    searchTerm,
                    latestQuery,
                    headerTitle,
                    selectedFilters,
                    isCyleRexActive,
                    isCyleRexEditing,
                    searchQuery,
                    cyleRexQuery,
                    isSuggestionsExpanded,
                    isRefreshing,
                    isHeaderCollapsed,
                    filterSheetState,
                    toVerticalTabs(verticals, selectedVerticalId),
                    isDeliverySelected,
                    deliveryCollectionToggleFeature.isEnabled(),
                    isCompactMode,
                )
            }
            .toObservable()

    private fun applyQueryCuisines(cuisines: List<String>?) {
        selectCuisinesFromQuery(cuisines ?: emptyList())
    }

    // Keeps the data and flags the refresh; updateSearchResultState clears the flag on the next
    // response.
    private fun showRefreshing() {
        updateVariableAndUiState({ isRefreshing = true }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isRefreshing = true))
            }
        }
    }

    // Same shape as buildSerpData, but with no restaurants, carousels or selected filters and with
    // refinement hidden. The flags still come from current fields, so loading and error states
    // keep them.
    private fun emptySerpData(): SerpData =
        SerpData(
            emptyList(),
            emptyList(),
            sortOption,
            SerpData.RefineVisibility.HIDE_ALL_REFINEMENT,
            searchTerm,
            latestQuery,
            headerTitle,
            emptyList(),
            isCyleRexActive,
            isCyleRexEditing,
            searchQuery,
            cyleRexQuery,
            isSuggestionsExpanded,
            isRefreshing,
            isHeaderCollapsed,
            filterSheetState,
            toVerticalTabs(verticals, selectedVerticalId),
            isDeliverySelected,
            deliveryCollectionToggleFeature.isEnabled(),
            isCompactMode,
        )

    private fun setHeaderCollapsed(collapsed: Boolean) {
        updateVariableAndUiState({ isHeaderCollapsed = collapsed }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isHeaderCollapsed = collapsed))
            }
        }
    }

    private fun startCyleRex() {
        setCyleRexEditing(true)
        serpEventLogger.logCyleRex("start")
    }

    private fun setHeaderTitle(title: String) {
        updateVariableAndUiState({ headerTitle = title }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(headerTitle = title))
            }
        }
    }

    // Clears every selection, marks the sheet changed and re-filters locally.
    private fun clearFilters() {
        filterState.clearAll()
        filterSheetState = FilterSheetStates.changed()
        loadRestaurants(false)
        logPendingImpressions()
    }

    private fun setSuggestionsExpanded(expanded: Boolean) {
        updateVariableAndUiState({ isSuggestionsExpanded = expanded }) {
            getSearchResultLiveData().value?.let { result ->
                result.copy(data = getSearchResultLiveData().value?.data?.copy(isSuggestionsExpanded = expanded))
            }
        }
    }

    // Editing always ends, but dish search stays active while a submitted dish query remains.
    private fun closeCyleRex() {
        setCyleRexEditing(false)
        if (searchQuery.isEmpty()) {
            setCyleRexActive(false)
        }
    }

    // Each source callback keeps the other half from the mediator's last value, so an update to
    // one LiveData never drops the other.
    private fun observeStateFlows() {
        combinedResult.addSource(searchResult) { result ->
            getCombinedResult().value = SerpScreenState(result, getCombinedResult().value?.refineState)
        }
        combinedResult.addSource(refineStateLiveData) { refineState ->
            getCombinedResult().value = SerpScreenState(getCombinedResult().value?.result, refineState)
        }
    }

    // The passphrase check runs first, so matching text only enables test partners and starts no
    // search. Non-empty text becomes searchQuery and reloads with query parameters off, leaving
    // filter handling to the dish or deep-link branch. Empty text clears searchQuery and, when
    // restoreResults is set, restores dish-less results.
    private fun handleSearchQuery(event: DishSearchSubmitted, fromDeepLink: Boolean = false) {
        if (matchesPassphrase(
                showTestRestaurantsPassphraseFeature.value("feature_serp_show_test_restaurants_passphrase"),
                event.text,
            )
        ) {
            enableTestPartners()
            return
        }
        val query = latestQuery ?: throw CyleRexException()
        if (event.text.isNotEmpty()) {
            searchQuery = event.text
            filterSheetState = FilterSheetStates.changed()
            logCyleRexSubmitted(event)
            setCyleRexEditing(false)
            loadRestaurantsWithCache(false, query, false, searchQuery, fromDeepLink)
        } else {
            searchQuery = ""
            if (event.restoreResults) {
                restoreResultsWithoutCyleRex()
            }
        }
    }

    private fun sortRestaurants(restaurants: List<Restaurant>): Observable<List<Restaurant>> =
        sortUseCase(restaurants, sortOption)

    // Gathers the selection flag, cuisine items, selected cuisine names and the selected
    // vertical's layout on the computation scheduler. It then publishes a RefineState with
    // refineSheetState on the main thread. The fourth RefineState argument is false here and true
    // only in the init placeholder.
    @SuppressLint("CheckResult")
    private fun emitRefineState() {
        data class RefineData(
            val hasSelections: Boolean,
            val cuisines: List<DisplayCuisineType>,
            val selectedCuisines: List<String>,
            val filterLayout: filtermodel.FilterLayout?,
        )
        Single.fromCallable {
            RefineData(
                filterState.hasSelections(),
                buildCuisineTypes(),
                selectedCuisineNames(),
                filterState.filterLayout(selectedVerticalId),
            )
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (hasSelections, cuisines, selectedCuisines, filterLayout) ->
                refineStateLiveData.value =
                    RefineState(cuisines, selectedCuisines, hasSelections, false, filterLayout, refineSheetState)
            }
    }

    // A deep link equal to latestQuery is ignored. Only a query with a dish query starts a load,
    // as a dish search from the DEEPLINK source; without one, the query is stored and nothing
    // loads.
    private fun handleDeepLink(query: SerpQuery) {
        if (latestQuery != query) {
            latestQuery = query
            val dishQuery = query.dishQuery
            if (dishQuery != null) {
                setCyleRexQuery(dishQuery)
                setCyleRexActive(true)
                handleSearchQuery(DishSearchSubmitted(dishQuery, DishSearchSource.DEEPLINK), true)
            }
        }
    }
}
