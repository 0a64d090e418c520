/*
 * Data-class search event carrying list position, chosen restaurant, carousel-origin and reorder
 * flags, and a carousel id wrapped as AnalyticsValue.
 */
package app.events2

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import analytics.AnalyticsValue

internal data class RestaurantChosenEvent(
    val position: Int,
    val restaurant: DisplayRestaurant,
    val isFromCarousel: Boolean,
    val carouselId: AnalyticsValue<String>,
    val isReorderCarousel: Boolean,
) : SearchEvent()
