/*
 * Maps a tax response to the app model; a null name becomes empty, and rate and value are copied.
 */
package app.order.mapper

import app.order2.TaxItem
import com.renvalio.ordersapi.data.remote.model.TaxItemResponse

class TaxItemMapper {
    fun map(input: TaxItemResponse) = TaxItem(
        name = input.name ?: "",
        rate = input.rate,
        value = input.value
    )
}
