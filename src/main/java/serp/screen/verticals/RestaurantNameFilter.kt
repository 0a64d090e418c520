package serp.screen.verticals

import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.Observable as i_2

interface RestaurantNameFilter {
    /**
     * Narrows restaurants by nameFilter; the list comes back wrapped in i_2.
     */
    fun filter(
        restaurants: List<Restaurant>,
        nameFilter: String
    ): i_2<List<Restaurant>>
}
