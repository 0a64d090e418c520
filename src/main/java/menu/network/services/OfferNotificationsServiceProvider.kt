/*
 * Creates OfferNotificationsService on the same menu base URL as the other menu services. It
 * copies the given Retrofit configuration and leaves the original instance unchanged.
 */
package menu.network.services

import com.renvalio.menu.network.api.OfferNotificationsService
import app.config.AppConfiguration
import retrofit2.Retrofit

internal object OfferNotificationsServiceProvider {

    fun createOfferNotificationsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): OfferNotificationsService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menuBaseUrl + "/")
            .build()
            .create(OfferNotificationsService::class.java)
    }
}
