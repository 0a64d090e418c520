package app.order.mapper

import app.order2.Totals
import com.renvalio.ordersapi.data.remote.model.TotalsResponse

class TotalsMapper {
    /**
     * This is a field-for-field copy. No total is derived or checked against the others.
     */
    fun map(input: TotalsResponse): Totals {
        return Totals(
            totalRemaining = input.totalRemaining,
            adjustmentsTotal = input.adjustmentsTotal,
            discountsTotal = input.discountsTotal,
            businessFeeTotal = input.businessFeeTotal,
            serviceFeeTotal = input.serviceFeeTotal,
            tipsTotal = input.tipsTotal,
            taxTotal = input.taxTotal,
            vatTotal = input.vatTotal,
            amountBeforeDiscounts = input.amountBeforeDiscounts,
            deliveryFeeTotal = input.deliveryFeeTotal,
            totalPaid = input.totalPaid
        )
    }
}
