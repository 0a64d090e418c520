package app.order.mapper

import app.order2.TipItem
import com.renvalio.ordersapi.data.remote.model.TipItemResponse

class TipItemMapper {
    fun map(input: TipItemResponse) =
        TipItem(
            displayName = input.displayName.orEmpty(),
            amount = input.amount,
            driverId = input.driverId
        )
}
