/*
 * Builds SerpViewModel instances for a ViewModelProvider from dependencies supplied once when the
 * factory is constructed. Each create call makes a fresh view model from the same stored objects,
 * so every instance shares these services, feature flags, locale source and clock.
 */
package serp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.config.Country
import app.locale2.LocaleSource
import app.tracing.PerformanceLogger
import serp.screen.verticals.RestaurantDisplayMapper
import serp.screen.verticals.ErrorHandler
import feature.flags.DeliveryCollectionFlag
import feature.flags.NarrowTileAndOfflineFlag
import feature.flags.SerpV3Flag
import feature.flags.ShowTestRestaurantsFlag
import feature.flags.VerticalNavigationFlag

import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchV2Service

import java.time.Clock

/**
 * Holds every dependency SerpViewModel needs so a new instance can be built per ViewModelProvider
 * request. Arguments are passed by position, so reordering either list can silently swap
 * parameters of the same type.
 */
class SerpViewModelFactory(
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
    private val tileRedesignAndOfflinePartnersFeature: NarrowTileAndOfflineFlag,
    private val v3Feature: SerpV3Flag,
    private val appLocaleManager: LocaleSource,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: whatever class is requested, the result is a new SerpViewModel
     * cast to T. Because of type erasure the cast is not checked at runtime inside this method, so
     * a mismatch between the requested class and SerpViewModel only shows up where the caller uses
     * the returned value. The suppression below silences the compiler warning for that cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SerpViewModel(
            domainToDisplayMapper,
            errorLogger,
            performanceLogger,
            clock,
            countryCode,
            restaurantSearchV2Service,
            cyleRexService,
            cyleRexSuggestionsService,
            showTestRestaurantsFeature,
            verticalNavigationFeature,
            deliveryCollectionToggleFeature,
            tileRedesignAndOfflinePartnersFeature,
            v3Feature,
            appLocaleManager,
        ) as T
    }
}
