package api

import com.renvalio.helpcentre.api.service.ConsumerHelpApi
import helpactions.HelpActions
import viewmodel.toHelpAction

/**
 * The consumer-help API for the country [countryCode]: the help the customisation offers for an
 * order.
 */
class ConsumerHelpApiService internal constructor(
    private val consumerHelpApi: ConsumerHelpApi,
    private val countryCode: String,
) {
    /**
     * The order help of [orderId] (the customisation's order actions), or null when the
     * customisation turns personalised help off.
     */
    suspend fun orderHelp(orderId: String): HelpActions? {
        val customisation = consumerHelpApi.customisation(countryCode, orderId = orderId, origin = ORIGIN, message = null)
        if (!customisation.config.personalisedHelpEnabled) return null
        return HelpActions(customisation.personalisation.orderActions.map { it.toHelpAction() })
    }

    private companion object {
        const val ORIGIN = "order_details"
    }
}
