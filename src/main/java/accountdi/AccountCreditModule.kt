package accountdi

import app.consumer.CreditHistory
import app.consumer.PaycodeResponse
import app.core.AppComponent
import com.privomex.rewards.api.datasource.api.requests.RedeemPaycodeRequest
import resources.lowercaseName
import rewards.ServiceFactory
import viewmodel.AccountCreditViewModel

/**
 * The account credit screen's view model on the consumer's rewards service: the balance (in minor
 * units on the server) as the credit history, and paycodes redeemed to the account. Its models are
 * kotlinx @Serializable, so the service's Retrofit routes its annotated calls to that converter.
 */
internal object AccountCreditModule {

    @JvmStatic
    fun accountCreditViewModel(appComponent: AppComponent): AccountCreditViewModel {
        val rewardsService = ServiceFactory.createRewardsService(
            appComponent.dispatchers,
            appComponent.appConfiguration
        )
        val tenant = appComponent.country.lowercaseName
        return AccountCreditViewModel(
            loadCreditHistory = {
                CreditHistory(balance = rewardsService.getCreditBalance(tenant).getBalance() / MINOR_UNITS, history = emptyList())
            },
            redeemPaycode = { paycode ->
                PaycodeResponse(amount = rewardsService.redeemPaycode(tenant, RedeemPaycodeRequest(paycode)).value / MINOR_UNITS)
            }
        )
    }

    private const val MINOR_UNITS = 100f
}
