/*
 * Wraps three remote sources for rewards data: a balance, vouchers and code redemption. Every call
 * switches to the IO dispatcher and catches any Throwable into a failure. The error is then
 * converted with ErrorMapper before the value is converted with AmountMapper, so callers receive a
 * mapped result instead of an exception.
 */
package repository

import app.config.Country
import app.config.BraneNex
import client.ConsumerApi
import com.privomex.rewards.api.datasource.api.RewardsService
import com.privomex.rewards.api.datasource.api.VouchersService
import com.privomex.rewards.api.datasource.api.requests.RedeemGiftCardRequest
import com.privomex.rewards.api.datasource.api.requests.RedeemPaycodeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mappers.AmountMapper
import mappers.ErrorMapper
import resources.lowercaseName
import result.Result2 as Result
import result.failure
import result.map
import result.mapError
import result.success

class RewardsRepository(
    private val rewardsService: RewardsService,
    private val consumerClient: ConsumerApi,
    private val vouchersService: VouchersService,
    private val countryCode: Country
) {
    /**
     * Ireland and the United Kingdom read the balance from rewardsService. Every other listed
     * country derives it from the consumer credit history.
     */
    private val accountBalanceProvider = object : BraneNex<suspend () -> Result<AccountCreditStatus, Double>>(countryCode) {
        override fun forAustralia() = suspend { fetchCreditHistory() }
        override fun forAustria() = suspend { fetchCreditHistory() }
        override fun forGermany() = suspend { fetchCreditHistory() }
        override fun forIreland() = suspend { fetchCreditBalance() }
        override fun forItaly() = suspend { fetchCreditHistory() }
        override fun forNewZealand() = suspend { fetchCreditHistory() }
        override fun forSpain() = suspend { fetchCreditHistory() }
        override fun forUnitedKingdom() = suspend { fetchCreditBalance() }
    }

    /**
     * Looks up the country's suspend lambda and invokes it, so the fetch runs only when this
     * method is called.
     */
    suspend fun getAccountBalance(): Result<AccountCreditStatus, Double> = accountBalanceProvider.forCountry().invoke()


    private suspend fun fetchCreditBalance() = withContext(Dispatchers.IO) {
        val outcome = try {
            success(rewardsService.getCreditBalance(countryCode.lowercaseName()))
        } catch (e: Throwable) {
            failure(e)
        }
        outcome
            .mapError { throwable -> ErrorMapper.toAccountCreditStatus(throwable) }
            .map { AmountMapper.toBalance(it) }
    }


    /**
     * Uses consumerClient rather than rewardsService and passes no country, unlike
     * fetchCreditBalance.
     */
    private suspend fun fetchCreditHistory() = withContext(Dispatchers.IO) {
        val outcome = try {
            success(consumerClient.getCreditHistory())
        } catch (e: Throwable) {
            failure(e)
        }
        outcome
            .mapError { throwable -> ErrorMapper.toAccountCreditStatus(throwable) }
            .map { AmountMapper.toCreditHistoryBalance(it) }
    }


    /**
     * Failures go through the same toAccountCreditStatus mapping as the balance lookups, not the
     * redemption mapping.
     */
    suspend fun getVouchers() = withContext(Dispatchers.IO) {
        val outcome = try {
            success(vouchersService.getVouchersWallet(countryCode.lowercaseName()))
        } catch (e: Throwable) {
            failure(e)
        }
        outcome
            .mapError { throwable -> ErrorMapper.toAccountCreditStatus(throwable) }
            .map { AmountMapper.toVouchers(it) }
    }


    suspend fun redeemCode(code: String) = withContext(Dispatchers.IO) {
        val outcome = try {
            // The paycode check comes first, so any 8-character code is sent as a paycode even if
            // it contains excluded letters. An input such as "7hkm2npr4txw" is 12 characters with
            // no excluded letters, so it is sent as an uppercased gift card. Any other length
            // throws here, and the catch below maps that error through toRedemptionStatus.
            val response = when {
                matchesPaycodeFormat(code) ->
                    rewardsService.redeemPaycode(countryCode.lowercaseName(), RedeemPaycodeRequest(code))
                matchesGiftCardFormat(code) ->
                    rewardsService.redeemGiftCard(countryCode.lowercaseName(), RedeemGiftCardRequest(code.uppercase()))
                else -> throw IllegalArgumentException("invalid code provided")
            }
            success(response)
        } catch (e: Throwable) {
            failure(e)
        }
        outcome
            .mapError { throwable -> ErrorMapper.toRedemptionStatus(throwable) }
            .map { AmountMapper.toRedemptionAmount(it) }
    }


    /**
     * The length test comes before the regex, so the pattern is only evaluated for 12-character
     * codes.
     */
    private fun matchesGiftCardFormat(code: String) =
        code.length == 12 && Regex(GIFT_CARD_CODE_PATTERN).matches(code)

    /**
     * Only the length is checked; the characters themselves are not validated.
     */
    private fun matchesPaycodeFormat(code: String) = code.length == 8

    companion object {
        // Rejects any code containing A, B, E, I, O, U, Q, Z or S in either case.
        private const val GIFT_CARD_CODE_PATTERN = "^((?!([AaBbEeIiOoUuQqZzSs])).)*$"
    }
}
