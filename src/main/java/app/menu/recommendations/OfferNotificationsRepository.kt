/*
 * Requests notifications for one offer on the IO context, sending the country and the
 * accept-language header value, and wraps the service's answer or any thrown error in a Result2.
 */
package app.menu.recommendations

import com.renvalio.menu.network.api.OfferNotificationsService
import app.config.Country
import app.factory.AcceptLanguageProvider
import kotlinx.coroutines.withContext
import menu.data.OfferNotifications
import result.Result2
import result.ResultFactory
import app.coroutines.CoroutineContexts

class OfferNotificationsRepository(
    private val offerNotificationsService: OfferNotificationsService,
    private val coroutineContexts: CoroutineContexts,
    private val countryCode: Country,
    private val qualifyAcceptLanguageHeaderValue: AcceptLanguageProvider
) {
    /**
     * The single offer id is sent as a one-element list, and the country is passed as
     * countryCode.name without lowercasing.
     */
    suspend fun offerNotifications(offerId: String): Result2<Throwable, OfferNotifications> = withContext(coroutineContexts.io) {
        try {
            ResultFactory.success(
                offerNotificationsService.getOfferNotifications(
                    country = countryCode.name,
                    offerIds = listOf(offerId),
                    acceptLanguageHeader = qualifyAcceptLanguageHeaderValue.headerValue()
                )
            )
        } catch (e: Throwable) {
            // A Throwable from either the service call or the header lookup becomes a failure.
            ResultFactory.failure(e)
        }
    }
}
