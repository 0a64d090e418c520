package mappers

import app.consumer.CreditHistory
import com.privomex.rewards.api.datasource.api.responses.CreditBalanceResponse
import com.privomex.rewards.api.datasource.api.responses.Data
import app.ixsabex.ValueHolder
import com.privomex.rewards.api.datasource.api.responses.VouchersWalletResponse

/**
 * The rewards service answers amounts in minor units; the app shows them in major units.
 */
internal object AmountMapper {

    private const val MINOR_UNITS = 100.0

    fun toBalance(response: CreditBalanceResponse): Double = response.getBalance() / MINOR_UNITS

    fun toCreditHistoryBalance(history: CreditHistory): Double = history.balance.toDouble()

    fun toVouchers(response: VouchersWalletResponse): List<Data> = response.vouchers

    fun toRedemptionAmount(response: ValueHolder): Double = response.value / MINOR_UNITS
}
