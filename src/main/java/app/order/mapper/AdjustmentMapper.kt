/*
 * Builds an adjustment model from its response, turning a null name, type or description into an
 * empty string, while price passes through.
 */
package app.order.mapper

import app.order2.Adjustment
import com.renvalio.ordersapi.data.remote.model.AdjustmentResponse

class AdjustmentMapper {
    fun map(input: AdjustmentResponse) = Adjustment(
        name = input.name.orEmpty(),
        adjustmentType = input.adjustmentType.orEmpty(),
        description = input.description.orEmpty(),
        price = input.price
    )
}
