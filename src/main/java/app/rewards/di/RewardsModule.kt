package app.rewards.di

import app.config.Country
import app.consumer.CreditHistory
import client.ConsumerApi
import com.privomex.rewards.api.datasource.api.RewardsService
import resources.lowercaseName

internal object RewardsModule {

    /**
     * The consumer's credit as the rewards service holds it (in minor units), with no history
     * items, as the account credit screen reads it.
     */
    @JvmStatic
    fun consumerApi(rewardsService: RewardsService, countryCode: Country): ConsumerApi = object : ConsumerApi {
        override suspend fun getCreditHistory(): CreditHistory =
            CreditHistory(balance = rewardsService.getCreditBalance(countryCode.lowercaseName()).getBalance() / MINOR_UNITS, history = emptyList())
    }

    private const val MINOR_UNITS = 100f
}
