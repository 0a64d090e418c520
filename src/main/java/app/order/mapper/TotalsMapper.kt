/*
 * Copies each of the eleven order total figures, from subtotal through total paid, one to one from
 * the response into the app's totals model, with no defaults or calculations.
 */
package app.order.mapper

import app.order2.Totals
import com.renvalio.ordersapi.data.remote.model.TotalsResponse

class TotalsMapper {
    fun map(input: TotalsResponse): Totals {
        return Totals(
            subtotal = input.subtotal,
            accountCredits = input.accountCredits,
            fees = input.fees,
            discounts = input.discounts,
            complimentary = input.complimentary,
            taxes = input.taxes,
            tips = input.tips,
            vouchers = input.vouchers,
            adjustments = input.adjustments,
            totalToPay = input.totalToPay,
            totalPaid = input.totalPaid
        )
    }
}
