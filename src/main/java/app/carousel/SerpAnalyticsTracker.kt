/*
 * Turns the search-results screen's view callbacks into analytics events instead of drawing
 * anything. Each override derives counts, filter display names or timestamps from its arguments
 * and passes them to a log* helper together with a sink callback. Most helpers get logEvent, which
 * turns a typed key/value map into an event for eventLogger. showDeliveryTime instead sends its
 * clickstream data to apiService.trackMenuView. The class keeps no state of its own beyond its
 * injected dependencies, so the callbacks can arrive in any order.
 */
package app.carousel

import android.content.SharedPreferences
import android.os.Bundle
import analytics.EventLogger
import analytics.Routes
import events.AnalyticsEventBuilder
import app.events2.ErrorRetry
import app.events2.GoToRestaurantScreenEvent
import app.events2.UiEvent
import app.impressions.ImpressionsAnalyticsData
import app.postcode.PostcodeResolver
import app.postcode.RestaurantTracker
import app.search.model.RestaurantImpression
import app.tracking.events.logBannerEvent
import app.tracking.events.logCarouselEvent
import app.tracking.events.logCarouselSeeMore
import app.tracking.events.logClickstreamEvent
import app.tracking.events.logDeliveryStatusToggle
import app.tracking.events.logCyleRexEvent
import app.tracking.events.logFilterClearAllEvent
import app.tracking.events.logImpressionsEvents
import app.tracking.events.logPartnerImpressions
import app.tracking.events.logPartnerListView
import app.tracking.events.logRestaurantDetails
import app.tracking.events.logScreenEvent
import app.tracking.events.logSelectVertical
import app.tracking.events.logSerpRestaurants
import app.tracking.events.logVerticalViewed
import auth.AuthStateMapper
import auth.AuthStateProvider
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.shared.analytics.model.EventType
import app.tracking2.NamedKey
import fp.core.fromNullable
import filter.display.Filter
import app.search.usecase.RestaurantsImpressionsSerializer
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import restaurant2.Vertical
import serp.screen.verticals.SerpScreenView
import value.option.Maybe
import value.option.valueOrNull

/**
 * Implements SerpScreenView only to report analytics. The clock is injected so the timestamps it
 * produces can be controlled, and sharedPreferences is read only for the install id.
 */
class SerpAnalyticsTracker(
    private val eventLogger: EventLogger,
    private val apiService: RestaurantTracker,
    private val sharedPreferences: SharedPreferences,
    private val outcode: PostcodeResolver,
    private val authStateProvider: AuthStateProvider,
    private val clock: Clock
) : SerpScreenView {

    /**
     * ISO_INSTANT prints the instant in UTC with a trailing Z. Two ZonedDateTime values for the
     * same instant in different zones therefore format to the same string, whatever clock.zone is.
     */
    private fun ZonedDateTime.formatInstant(): String =
        DateTimeFormatter.ISO_INSTANT.withZone(clock.zone).format(this)


    override fun showRestaurants(
        restaurants: List<DisplayRestaurant>,
        postCode: String,
        currentSortingType: String,
        appliedCusineFilters: List<String>,
        appliedNameFilter: String,
        selectedRefinementFilters: List<Filter>,
        cyleRexQuery: String,
        cyleRexUserInput: String,
        conversationId: String
    ) {
        // Online and offline are counted separately and always add up to restaurants.size. For
        // example, 5 restaurants with 2 offline give 3 and 2. The new, sponsored and deal counts
        // below may overlap with each other and with these two.
        val numberOfOnlineRestaurants = restaurants.filter { !it.isOffline }.size
        val numberOfOfflineRestaurants = restaurants.filter { it.isOffline }.size
        val numberOfNewRestaurants = restaurants.filter { it.isNew }.size
        val numberOfSponsoredRestaurants = restaurants.filter { it.isSponsored }.size
        val numberOfRestaurantsWithDeal = restaurants.filter { it.deals.isNotEmpty() }.size
        // Only the display names are logged, kept in the order of selectedRefinementFilters.
        val selectedRefinementFiltersName = selectedRefinementFilters.map { it.getDisplayName() }
        // The method reference ::logEvent is the sink that the helper uses to emit the finished
        // event.
        logSerpRestaurants(
            numberOfOnlineRestaurants,
            numberOfOfflineRestaurants,
            numberOfNewRestaurants,
            numberOfSponsoredRestaurants,
            numberOfRestaurantsWithDeal,
            appliedCusineFilters,
            appliedNameFilter,
            selectedRefinementFiltersName,
            currentSortingType,
            postCode,
            cyleRexQuery,
            cyleRexUserInput,
            conversationId,
            ::logEvent
        )
    }

    /**
     * Reports the given label as a CyleRex event under the serp route.
     */
    override fun showTitle(eventLabel: String) {
        logCyleRexEvent(Routes.serp, eventLabel, ::logEvent)
    }

    override fun showVertical(selectedVertical: Vertical) {
        logVerticalViewed(selectedVertical, ::logEvent)
    }

    /**
     * Only an ErrorRetry action is logged, as a clear-all filter event. Any other UiEvent matches
     * no branch, so nothing is logged.
     */
    override fun showFilters(uiAction: UiEvent) {
        when (uiAction) {
            is ErrorRetry -> logFilterClearAllEvent(::logEvent)
        }
    }

    override fun showDeliveryTime(
        navigationEvent: GoToRestaurantScreenEvent,
        conversationId: String,
        lastSearchApiCallTime: ZonedDateTime
    ) {
        // A missing INSTALL_ID entry yields an empty string. orEmpty also turns a null result into
        // an empty string, so the anonymous id is never null.
        val anonymousUserId = sharedPreferences.getString(
            "INSTALL_ID",
            ""
        ).orEmpty()
        // userId stays null when the mapper returns no auth details, so the event then carries
        // only the anonymous id.
        val authDetails = AuthStateMapper.toAuthDetails(authStateProvider.currentAuthState())
        val userId = authDetails?.userId
        // Latitude and longitude become null when the search query has no location. The event time
        // is the clock's current instant, formatted the same way as the last search call time, so
        // the two can be compared. The trailing lambda sends the result to trackMenuView rather
        // than to logEvent.
        logClickstreamEvent(
            restaurantId = navigationEvent.restaurantId,
            latitude = navigationEvent.searchQuery.location?.latitude?.toString(),
            longitude = navigationEvent.searchQuery.location?.longitude?.toString(),
            anonymousUserId,
            userId,
            clock.instant().atZone(clock.zone).formatInstant(),
            lastSearchApiCallTime.formatInstant(),
            conversationId,
            navigationEvent.isSponsored,
            outcode.resolve(
                navigationEvent.searchQuery.postcode,
                navigationEvent.deliveryPostcode
            ),
            navigationEvent.isSortApplied,
            navigationEvent.resultMode,
            navigationEvent.positionInRestaurantList,
            navigationEvent.positionInCandidateList,
        ) { l, e ->
            apiService.trackMenuView(
                l,
                e
            )
        }
    }

    override fun setDeliveryToggle(isEnabled: Boolean) {
        logDeliveryStatusToggle(isEnabled, ::logEvent)
    }

    /**
     * Each count filters the full list by one status. A restaurant with any status other than
     * OPEN, PREORDER or OFFLINE adds to none of the three counts.
     */
    override fun showFilteredRestaurants(restaurants: List<Restaurant>, conversationId: String) {
        logPartnerListView(
            restaurants.filter { it.status == Restaurant.Status.OPEN }.size,
            restaurants.filter { it.status == Restaurant.Status.PREORDER }.size,
            restaurants.filter { it.status == Restaurant.Status.OFFLINE }.size,
            conversationId,
            ::logEvent
        )
    }

    override fun showEmptyState() {
        logScreenEvent(Routes.serp, ::logEvent)
    }

    override fun showRestaurantDetails(
        restaurant: DisplayRestaurant,
        verticalPosition: Int,
        conversationId: String,
        currentSortingType: String,
        selectedRefinementFilters: List<Filter>,
        appliedCuisineFilters: List<String>,
        impressionsListEventId: Maybe<String>
    ) {
        // Nullable restaurant fields are wrapped with fromNullable. The Maybe id is first
        // unwrapped with valueOrNull, then re-wrapped the same way, so an empty Maybe and a null
        // value reach the helper in one form. For deals, only their amounts are sent.
        logRestaurantDetails(
            restaurant.getId().toString(),
            restaurant.getName(),
            restaurant.isOpenForDelivery,
            restaurant.isPreorderForDelivery,
            restaurant.isOpenForCollection,
            restaurant.isPreorderForCollection,
            restaurant.isNew,
            restaurant.isSponsored,
            restaurant.cuisineTypes,
            fromNullable(restaurant.ratingStars),
            fromNullable(restaurant.numberOfRatings),
            restaurant.deals.map { it.amount },
            verticalPosition,
            fromNullable(restaurant.deliveryCostMinBand),
            fromNullable(restaurant.deliveryMinimumOrderValueBand),
            currentSortingType,
            appliedCuisineFilters,
            selectedRefinementFilters.map { it.getDisplayName() },
            conversationId,
            fromNullable(impressionsListEventId.valueOrNull()),
            ::logEvent,
        )
    }

    /**
     * The loading state is reported as a screen event under the serpRefine route, not the serp
     * route.
     */
    override fun showLoading() {
        logScreenEvent(Routes.serpRefine, ::logEvent)
    }

    /**
     * Hiding the loader is reported as a banner event under the serp route.
     */
    override fun hideLoading() {
        logBannerEvent(Routes.serp, ::logEvent)
    }

    /**
     * Records the tapped vertical together with its position among the tabs.
     */
    override fun showVerticalTab(selectedVertical: Vertical, verticalPosition: Int) {
        logSelectVertical(selectedVertical, verticalPosition, ::logEvent)
    }

    override fun showBanner(
        restaurantsImpressions: List<RestaurantImpression>,
        currentSortingType: String,
        selectedRefinementFilters: List<Filter>,
        appliedCuisineFilters: List<String>,
        conversationId: String
    ) {
        // Impressions are first serialized by RestaurantsImpressionsSerializer, then logged with
        // the current sort, cuisine filters and refinement filter names.
        logPartnerImpressions(
            RestaurantsImpressionsSerializer.serializeImpressions(restaurantsImpressions),
            currentSortingType,
            appliedCuisineFilters,
            selectedRefinementFilters.map { it.getDisplayName() },
            conversationId,
            ::logEvent
        )
    }

    /**
     * The prepared impressions data is passed through unchanged.
     */
    override fun showSortOptions(impressionsAnalyticsData: ImpressionsAnalyticsData) {
        logImpressionsEvents(impressionsAnalyticsData, ::logEvent)
    }

    override fun showHeader(carouselTrackingData: CarouselTrackingData) {
        logCarouselEvent(
            with(carouselTrackingData) {
                // Copies the view-side CarouselTrackingData into the tracking-events type of the
                // same name, field by field. The arguments are positional, so their order must
                // match that constructor.
                app.tracking.events.CarouselTrackingData(
                    listType,
                    actionType,
                    componentId,
                    componentTrackingId,
                    conversationId,
                    contentPosition,
                    contentId,
                    location
                )
            },
            ::logEvent
        )
    }

    /**
     * The list type "restaurants" and action "seemore" are fixed here. Only the carousel and
     * tracking ids vary.
     */
    override fun showTrackingEvent(carouselId: String, componentTrackingId: String, conversationId: String) {
        logCarouselSeeMore(
            "restaurants",
            "seemore",
            carouselId,
            componentTrackingId,
            conversationId,
            ::logEvent
        )
    }

    /**
     * Acts as the shared sink for the log* helpers. It converts a NamedKey map into an analytics
     * event and hands it to eventLogger.
     */
    internal fun logEvent(type: EventType, data: Map<NamedKey, Any>) {
        // The event name comes from type.getType(). Each map entry becomes a field keyed by the
        // NamedKey's getName().
        eventLogger.log(AnalyticsEventBuilder.newBuilder(type.getType()).apply {
            // Values are dispatched on their runtime type. Arrays are turned into lists. Map keys
            // are cast to String, so a map with non-String keys throws. Any other value type, such
            // as Float or Char, is dropped without error.
            data.entries.forEach { (k, v) ->
                when (v) {
                    is Boolean -> putBoolean(k.getName(), v)
                    is Int -> putInt(k.getName(), v)
                    is Long -> putLong(k.getName(), v)
                    is Double -> putDouble(k.getName(), v)
                    is String -> putString(k.getName(), v)
                    is Bundle -> putBundle(k.getName(), v)
                    is List<*> -> putList(k.getName(), v)
                    is Array<*> -> putList(k.getName(), v.toList())
                    is Map<*, *> -> putMap(
                        k.getName(),
                        v.mapKeys { it.key as String } as Map<String, Any?>
                    )
                    else -> {
                        //Do nothing
                    }
                }
            }
        }.build())
    }
}
