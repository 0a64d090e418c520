/*
 * Declares mapping restaurants to display rows for a given delivery toggle state, with the result
 * delivered through an RxJava Observable.
 */
package serp.screen.verticals

import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import io.reactivex.Observable
interface RestaurantDisplayMapper {
    fun map(
        isDeliveryToggleSelected: Boolean,
        restaurants: List<Restaurant>
    ): Observable<List<DisplayRestaurant>>
}
