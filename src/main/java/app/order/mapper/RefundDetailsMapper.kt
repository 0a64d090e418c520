/*
 * Maps refund details, converting the remote refund type enum to the app's RefundType and copying
 * the amount.
 */
package app.order.mapper

import app.order2.RefundDetails
import app.order2.RefundType
import com.renvalio.ordersapi.data.remote.model.RefundDetailsResponse
import com.renvalio.ordersapi.data.remote.model.RefundTypeResponse

class RefundDetailsMapper {
    private fun toRefundType(input: RefundTypeResponse): RefundType {
        // This when is exhaustive with no else branch, so adding a RefundTypeResponse constant
        // stops compilation until a matching case is added here.
        return when (input) {
            RefundTypeResponse.UNKNOWN -> RefundType.UNKNOWN
            RefundTypeResponse.SERVICE_CHARGE -> RefundType.SERVICE_CHARGE
        }
    }

    fun toRefundDetails(input: RefundDetailsResponse) = with(input) {
        RefundDetails(
            type = toRefundType(type),
            amount = amount
        )
    }
}
