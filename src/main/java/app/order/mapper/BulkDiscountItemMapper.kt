/*
 * Maps a bulk discount response, turning a null name or product type id into an empty string; the
 * amount is copied unchanged.
 */
package app.order.mapper

import app.order2.BulkDiscountItem
import com.renvalio.ordersapi.data.remote.model.BulkDiscountItemResponse

class BulkDiscountItemMapper {
    fun toBulkDiscountItem(input: BulkDiscountItemResponse) = with(input) {
        BulkDiscountItem(
            name = name ?: "",
            amount = amount,
            productTypeId = productTypeId ?: ""
        )
    }
}
