package serp.screen.verticals

import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.Observable
interface RestaurantNameFilter {
    /**
     * Narrows restaurants by nameFilter; the list comes back wrapped in Observable.
     */
    fun filter(
        restaurants: List<Restaurant>,
        nameFilter: String
    ): Observable<List<Restaurant>>
}
