package serp.screen.verticals

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import io.reactivex.Observable as i_2

/**
 * Converts domain restaurants into display rows, given the current delivery toggle state.
 */
interface RestaurantDisplayMapper {
    fun map(
        isDeliveryToggleSelected: Boolean,
        restaurants: List<Restaurant>
    ): i_2<List<DisplayRestaurant>>
}
