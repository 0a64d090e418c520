/*
 * Copies a tip's value and amount into the app model, replacing a null name with an empty string.
 */
package app.order.mapper

import app.order2.TipItem
import com.renvalio.ordersapi.data.remote.model.TipItemResponse

class TipItemMapper {
    fun map(input: TipItemResponse) =
        TipItem(
            name = input.name.orEmpty(),
            value = input.value,
            amount = input.amount
        )
}
