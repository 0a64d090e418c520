/*
 * Groups one carousel's restaurants with its id and an optional title and subtitle.
 */
package restaurantslist

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import utilities.compose.ImmutableList

data class ImmutableRestaurantCarousel(
    val restaurants: ImmutableList<DisplayRestaurant>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?
)
