/*
 * Holds the search results view model's pipeline stages as function values that RxJava chains and
 * LiveData or Flow observers plug in. A raw restaurant list is filtered, mapped to display rows,
 * assembled into a SerpResult and wrapped as a loading or success resource. Suggestion responses
 * are counted and wrapped into an Outcome, errors are logged selectively, and a search response
 * without verticals becomes an error. Most lambdas read the view model's mutable fields when they
 * are invoked, not when they are created, so their output reflects the state at call time. A
 * LiveData observer refreshes screen state on each emission, and a flow collector reacts to app
 * language changes.
 */
package serp.viewmodel

import androidx.lifecycle.ViewModel

import app.config.Country
import errors.SearchError
import app.events2.GoToRestaurantScreenEvent
import exclusions.ExclusionsConfig
import feature.flags.DeliveryCollectionFlag
import feature.flags.NarrowTileAndOfflineFlag
import feature.flags.SerpV3Flag
import feature.flags.ShowTestRestaurantsFlag
import feature.flags.ShowTestRestaurantsPassphraseFlag
import feature.flags.VerticalNavigationFlag
import result.Result2 as Outcome
import functional.failure
import functional.success
import header.createSearchHeader
import app.impressions.ImpressionsAnalyticsData
import locale.AppLocale
import app.locale2.LocaleSource
import app.carousel.CarouselTrackingData
import app.carousel.ImpressionsInput
import logger.SearchKibanaLogger
import network.VerticalsResponse
import app.tracing.PerformanceLogger
import serp.filter.IsAnyFilterAppliedUseCaseParameter
import promotedplacement.isAnyFilterApplied
import response.DishSuggestion
import restaurant2.SuggestionsResponse
import restaurantslist.GetGoToRestaurantScreenEventUseCaseParameter
import restaurantslist.getGoToRestaurantScreenEvent
import serp.screen.verticals.ErrorHandler
import serp.screen.verticals.RestaurantDisplayMapper
import serp.screen.verticals.RestaurantNameFilter
import serp.screen.verticals.SerpScreenView
import serpdata.CyleRexState
import app.search.model.SerpResponse
import serpdata.VerticalData
import settings.SettingsRepository

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service
import com.renvalio.serp.screen.viewmodel.exception.NoVerticalsException

import io.reactivex.Observable
import io.reactivex.ObservableSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import java.time.Clock
import java.util.concurrent.CancellationException

class SerpViewModel(
    private val restaurantNameFilter: RestaurantNameFilter,
    private val domainToDisplayMapper: RestaurantDisplayMapper,
    private val analytics: SerpScreenView,
    private val errorLogger: ErrorHandler,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val performanceLogger: PerformanceLogger,
    private val clock: Clock,
    private val countryCode: Country,
    private val restaurantSearchV2Service: RestaurantSearchV2Service,
    private val cyleRexService: CyleRexService,
    private val cyleRexSuggestionsService: CyleRexSuggestionsService,
    private val settingsRepository: SettingsRepository,
    private val showTestRestaurantsFeature: ShowTestRestaurantsFlag,
    private val showTestRestaurantsPassphraseFeature: ShowTestRestaurantsPassphraseFlag,
    private val verticalNavigationFeature: VerticalNavigationFlag,
    private val deliveryCollectionToggleFeature: DeliveryCollectionFlag,
    private val tileRedesignfeature: NarrowTileAndOfflineFlag,
    private val v3Feature: SerpV3Flag,
    private val appLocaleManager: LocaleSource,
    private val exclusions: ExclusionsConfig,
) : ViewModel() {

    /**
     * filterOptions.get() is evaluated on every emission, so the filter options current when a
     * list arrives are applied, not those from construction.
     */
    private val restaurantsFilterMapper: (List<Restaurant>) -> ObservableSource<out List<Restaurant>> =
        { restaurants ->
            filterRestaurants(restaurants, filterOptions.get())
        }

    private val goToRestaurantScreenEventMapper:
        (GetGoToRestaurantScreenEventUseCaseParameter) -> GoToRestaurantScreenEvent = ::getGoToRestaurantScreenEvent

    /**
     * displayMode is read at call time, so a mode change affects only lists mapped afterwards.
     */
    private val displayRestaurantsMapper: (List<Restaurant>) -> ObservableSource<out List<DisplayRestaurant>> =
        { restaurants ->
            domainToDisplayMapper.map(displayMode, restaurants)
        }

    private val anyFilterAppliedCheck: (IsAnyFilterAppliedUseCaseParameter) -> Boolean = ::isAnyFilterApplied

    private val serpResultMapper: (List<DisplayRestaurant>) -> ObservableSource<out SerpResult> = {
        createSerpResult(it)
    }

    /**
     * When serpState holds no value yet, the status check sees null rather than LOADING, so the
     * result is wrapped as success even without forceSuccess.
     */
    private fun toResource(forceSuccess: Boolean): (SerpResult) -> Result2<SerpResult> = {
        // A result that arrives while loading stays in the loading state unless success is forced
        if (serpState.value?.status == Result2.Status.LOADING && !forceSuccess) {
            Result2.loading(it)
        } else {
            Result2.success(it)
        }
    }

    private val suggestionsErrorMapper: (SearchError) -> Outcome<SearchError, SuggestionsResponse> = { error ->
        if (error is SearchError.Unexpected && error.throwable !is CancellationException) {
            logError(error.throwable)
        }
        failure(error)
    }

    private val suggestionsSuccessMapper: (SuggestionsResponse) -> Outcome<SearchError, SuggestionsResponse> =
        { suggestionsResponse ->
            cyleRexAnalytics.logSuggestionsCount(suggestionsResponse.suggestions.size)
            success(suggestionsResponse)
        }

    /**
     * On each emission the screen state is refreshed before the result is handled; the
     * LambdaObserver wrapper lets a second wrapper of this same lambda compare equal to this one.
     */
    private val serpStateObserver = LambdaObserver<Result2<SerpResult>?> { result ->
        updateScreenState()
        handleSerpState(result!!)
    }

    /**
     * Curried: the display list is fixed when the builder is made, the selected cuisine filters
     * arrive later, and all other fields, including the filter chips and search header, are read
     * when the inner lambda runs. Arguments are positional and must keep SerpResult's parameter
     * order.
     */
    private fun serpResultBuilder(displayRestaurants: List<DisplayRestaurant>): (List<String>) -> SerpResult =
        { selectedCuisineFilters ->
            SerpResult(
                displayRestaurants,
                selectedCuisineFilters,
                searchAddress,
                restaurantsCount(displayRestaurants),
                cuisineFilters,
                selectedSort,
                selectedFilters,
                buildFilterChips(refineScreenFilters, searchType),
                deliveryMode,
                cyleRexTerm,
                verticals,
                isCyleRexEnabled,
                sortingOptions,
                showTestRestaurants,
                localCuisine,
                newFilters,
                createSearchHeader(headerData, searchType),
                displayMode,
                tileConfiguration.current(),
                promotedPlacements,
            )
        }

    /**
     * Packs the query, the suggestions outcome and the enabled flag into a CyleRexState unchanged.
     */
    private val cyleRexStateCombiner:
        (String, Outcome<SearchError, SuggestionsResponse>, Boolean) -> CyleRexState =
        { cyleRexQuery, suggestionResult, suggestionsEnabled ->
            CyleRexState(cyleRexQuery, suggestionResult, suggestionsEnabled)
        }

    /**
     * Bound reference: analytics is captured once here, so every carousel action goes to that
     * instance.
     */
    private val carouselActionLogger: (CarouselTrackingData) -> Unit = analytics::logCarouselAction

    private val suggestionNameMapper: (DishSuggestion) -> String = { it.name }

    /**
     * Keeps only the id and name of each vertical.
     */
    private val verticalMapper: (VerticalsResponse.Vertical) -> VerticalData = {
        VerticalData(it.id, it.name)
    }

    /**
     * Non-empty verticals pass through unchanged; with an empty list the stream emits
     * NoVerticalsException instead, so the response reaches the error path rather than the mapping
     * stages.
     */
    private val verticalsCheck: (SerpResponse) -> ObservableSource<out SerpResponse> = { serpResponse ->
        if (serpResponse.verticals.isNotEmpty()) {
            Observable.just(serpResponse)
        } else {
            Observable.error<SerpResponse>(NoVerticalsException())
        }
    }

    /**
     * Returns a suspend block rather than running it, so the ImpressionsInput, including
     * searchType's resolved list type, is built from the state at the moment the coroutine starts.
     */
    private fun impressionsSending(serpResult: Result2<SerpResult>): suspend CoroutineScope.() -> Unit = {
        sendImpressions(
            ImpressionsInput(
                serpResult,
                impressionsScreenName,
                selectedSort,
                searchAddress,
                cuisineFilters,
                restaurantListTypeResolver.resolve(searchType),
                verticals,
            ),
            searchType,
            ::getSelectedRefineScreenFilters,
            { impressionsAnalyticsData: ImpressionsAnalyticsData ->
                impressionsEvent = impressionsEventMapper(impressionsAnalyticsData)
                // Each callback first replaces impressionsEvent with the mapped event, then logs
                // the raw data.
                analytics.logImpressions(impressionsAnalyticsData)
            },
            impressionsCallback,
        )
    }

    // Reacts only when the app language differs from the one the results were loaded with
    private val appLocaleCollector = FlowCollector<AppLocale> { newAppLocale ->
        val currentAppLocale = appLocale
        // Until a locale has been recorded, every emission is ignored.
        if (currentAppLocale != null) {
            // Only the language part is compared, ignoring case: switching from en-GB to en-US
            // gives en both times and does nothing, while en to de calls onAppLanguageChanged.
            if (!newAppLocale.locale.javaLocale.language.equals(
                    currentAppLocale.locale.javaLocale.language,
                    ignoreCase = true
                )
            ) {
                onAppLanguageChanged()
            }
        }
    }
}
