package app.order.mapper

import app.order2.Cuisine2
import com.renvalio.ordersapi.data.remote.model.CuisineResponse

internal class CuisineMapper {
    /**
     * A missing cuisine id or name becomes an empty string.
     */
    fun toCuisine(input: CuisineResponse) = with(input) {
        Cuisine2(
            cuisineId = cuisineId ?: "",
            cuisineName = cuisineName ?: ""
        )
    }
}
