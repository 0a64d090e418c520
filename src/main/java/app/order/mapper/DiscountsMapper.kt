/*
 * Copies the bulk and restaurant discount values from the response into the app's discounts model
 * unchanged.
 */
package app.order.mapper

import app.order2.Discounts
import com.renvalio.ordersapi.data.remote.model.DiscountsResponse

class DiscountsMapper {
    fun map(input: DiscountsResponse): Discounts {
        return Discounts(
            bulk = input.bulk,
            restaurant = input.restaurant
        )
    }
}
