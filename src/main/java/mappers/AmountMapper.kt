/*
 * Converts rewards service responses into balances and promotions. Amounts arrive in minor units
 * and are divided by 100 into major units. Each voucher becomes one of three promotion kinds,
 * chosen by its discount type.
 */
package mappers

import app.consumer.CreditHistory
import com.privomex.rewards.api.datasource.api.responses.CreditBalanceResponse
import com.privomex.rewards.api.datasource.api.responses.Data
import app.ixsabex.ValueHolder
import com.privomex.rewards.api.datasource.api.responses.VouchersWalletResponse
import discounts.DeliveryFee
import discounts.Discount
import discounts.PercentageDiscount
import discounts.Promotion
import java.time.ZonedDateTime

/**
 * The rewards service answers amounts in minor units; the app shows them in major units.
 */
internal object AmountMapper {

    /**
     * Dividing by a Double keeps the fraction: 1250 becomes 12.5, not 12.
     */
    private const val MINOR_UNITS = 100.0

    fun toBalance(response: CreditBalanceResponse): Double = response.getBalance() / MINOR_UNITS

    /**
     * The history balance is only converted to Double; it is not divided by MINOR_UNITS.
     */
    fun toCreditHistoryBalance(history: CreditHistory): Double = history.balance.toDouble()

    fun toVouchers(response: VouchersWalletResponse): List<Promotion> = response.vouchers.map { toPromotion(it) }

    private fun toPromotion(data: Data): Promotion {
        val code = data.code.orEmpty()
        val currency = data.currency.orEmpty()
        // ZonedDateTime.parse throws if endDate is not an ISO date-time with a zone, and that
        // fails the whole toVouchers call.
        val endDate = ZonedDateTime.parse(data.restrictions.endDate)
        val minOrderValue = data.restrictions.minOrderValue / MINOR_UNITS
        val summary = data.restrictions.summaryText.orEmpty()
        // A percentage is kept as given, not divided. A missing percent or amount becomes 0. A
        // delivery fee also carries the usage type, the auto-apply flag (false when usage is
        // absent) and the partner. Any other type becomes a plain Discount.
        return when (data.discount.type) {
            "percentage" -> PercentageDiscount(code, currency, (data.discount.percent ?: 0f).toDouble(), endDate, minOrderValue, summary)
            "deliveryFee" -> DeliveryFee(
                code, currency, (data.discount.amount ?: 0) / MINOR_UNITS, endDate, minOrderValue, summary,
                data.usage?.type, data.usage?.autoApplicable ?: false, data.deliveryPartner
            )
            else -> Discount(code, currency, (data.discount.amount ?: 0) / MINOR_UNITS, endDate, minOrderValue, summary)
        }
    }

    fun toRedemptionAmount(response: ValueHolder): Double = response.value / MINOR_UNITS
}
