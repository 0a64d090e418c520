/*
 * Copies service charge, delivery and deferred payment fees from the response into the app's fees
 * model without change.
 */
package app.order.mapper

import app.order2.Fees
import com.renvalio.ordersapi.data.remote.model.FeesResponse

class FeesMapper {
    fun map(input: FeesResponse) =
        Fees(
            serviceCharge = input.serviceCharge,
            delivery = input.delivery,
            deferredPayment = input.deferredPayment
        )
}
