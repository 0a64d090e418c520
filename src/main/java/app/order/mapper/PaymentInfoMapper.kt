/*
 * Assembles the app's payment info from its response, passing totals, fees, taxes, payment items
 * and adjustments to their own injected mappers.
 */
package app.order.mapper

import app.order2.PaymentInfo
import com.renvalio.ordersapi.data.remote.model.PaymentInfoResponse

class PaymentInfoMapper(
    private val totalsMapper: TotalsMapper,
    private val paymentItemMapper: PaymentItemMapper,
    private val feesMapper: FeesMapper,
    private val taxItemMapper: TaxItemMapper,
    private val paymentAdjustmentMapper: PaymentAdjustmentMapper
) {
    /**
     * A null payment item list becomes an empty list, but adjustment stays null when the response
     * has none. Totals, fees and taxes go straight to their mappers, and a missing paidAt or
     * currency code becomes an empty string.
     */
    fun map(input: PaymentInfoResponse) =
        PaymentInfo(
            paidAt = input.paidAt.orEmpty(),
            currencyCode = input.currencyCode.orEmpty(),
            totals = totalsMapper.map(input.totals),
            paymentItems = input.paymentItems?.map { paymentItemMapper.map(it) }.orEmpty(),
            fees = feesMapper.map(input.fees),
            taxes = taxItemMapper.map(input.taxes),
            adjustment = input.adjustment?.map { paymentAdjustmentMapper.map(it) }
        )
}
