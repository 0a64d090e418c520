/*
 * Maps a payment adjustment response to the app model: a null type, reference or description
 * becomes an empty string, and price is copied unchanged.
 */
package app.order.mapper

import app.order2.PaymentAdjustment
import com.renvalio.ordersapi.data.remote.model.PaymentAdjustmentResponse

class PaymentAdjustmentMapper {
    fun map(input: PaymentAdjustmentResponse): PaymentAdjustment {
        return PaymentAdjustment(
            adjustmentType = input.adjustmentType ?: "",
            reference = input.reference ?: "",
            price = input.price,
            description = input.description.orEmpty()
        )
    }
}
