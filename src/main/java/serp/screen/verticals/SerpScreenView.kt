/*
 * Declares the rendering and tracking calls that a search results screen accepts: restaurant
 * lists, titles, vertical tabs, filters, banners, sort options, and loading and empty states. The
 * interface fixes no order of calls and leaves how each one is shown to the implementation.
 */
package serp.screen.verticals

import app.carousel.CarouselTrackingData
import app.events2.GoToRestaurantScreenEvent
import app.events2.UiEvent
import app.impressions.ImpressionsAnalyticsData
import app.search.model.RestaurantImpression
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import filter.display.Filter
import restaurant2.Vertical2
import java.time.ZonedDateTime
import value.option.Maybe

interface SerpScreenView {
    /**
     * Takes already mapped display rows, together with the search context and the tracking strings
     * for the carousel, the deal level and the free-delivery filter.
     */
    fun showRestaurants(
        restaurants: List<DisplayRestaurant>,
        location: String,
        deliveryTime: String,
        cuisines: List<String>,
        title: String,
        filters: List<Filter>,
        carouselId: String,
        dealLevel: String,
        freeDeliveryRestaurantFilterData: String
    )

    fun showTitle(name: String)
    fun showVertical(vertical: Vertical2)

    fun showFilters(uiAction: UiEvent)
    fun showDeliveryTime(navigationEvent: GoToRestaurantScreenEvent, conversationId: String, lastSearchApiCallTime: ZonedDateTime)
    fun setDeliveryToggle(enabled: Boolean)
    /**
     * Unlike showRestaurants, this takes raw Restaurant values together with the name filter text.
     */
    fun showFilteredRestaurants(
        restaurants: List<Restaurant>,
        filter: String
    )

    fun showEmptyState()
    fun showRestaurantDetails(
        restaurant: DisplayRestaurant,
        position: Int,
        abTests: String,
        pageTitle: String,
        filters: List<Filter>,
        breadcrumbs: List<String>,
        dealLabel: Maybe<String>
    )

    fun showLoading()
    fun hideLoading()
    fun showVerticalTab(selectedVertical: Vertical2, position: Int)
    fun showBanner(
        banners: List<RestaurantImpression>,
        carouselId: String,
        filters: List<Filter>,
        sortId: List<String>,
        shortTitle: String
    )

    fun showSortOptions(impressionsAnalyticsData: ImpressionsAnalyticsData)

    fun showHeader(carouselTrackingData: CarouselTrackingData)
    /**
     * Reports one tracking event identified by carousel, component and conversation ids.
     */
    fun showTrackingEvent(
        carouselId: String, componentTrackingId: String, conversationId: String
    )
}
