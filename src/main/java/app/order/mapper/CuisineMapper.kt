/*
 * Maps a cuisine response to Cuisine2, turning a null id or name into an empty string.
 */
package app.order.mapper

import app.order2.Cuisine2
import com.renvalio.ordersapi.data.remote.model.CuisineResponse

class CuisineMapper {
    fun toCuisine(input: CuisineResponse) = with(input) {
        Cuisine2(
            id = cuisineId ?: "",
            name = cuisineName ?: ""
        )
    }
}
