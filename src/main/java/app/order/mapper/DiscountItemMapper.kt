/*
 * Converts a discount response into the domain item. A null name becomes empty, and the amount
 * passes through unchanged.
 */
package app.order.mapper

import app.order2.DiscountItem
import com.renvalio.ordersapi.data.remote.model.DiscountItemResponse

class DiscountItemMapper() {
    fun toDiscount(input: DiscountItemResponse) = DiscountItem(
        name = input.name.orEmpty(),
        amount = input.amount,
    )

}
