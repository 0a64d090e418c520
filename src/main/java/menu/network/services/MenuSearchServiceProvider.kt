/*
 * Derives a MenuSearchService from the shared Retrofit instance through newBuilder, so it keeps
 * that instance's client and converters.
 */
package menu.network.services

import com.renvalio.menu.network.api.MenuSearchService
import app.config.AppConfiguration
import retrofit2.Retrofit

internal object MenuSearchServiceProvider {

    fun createMenuSearchService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): MenuSearchService {
        // Appending "/" to the menu base URL meets Retrofit's rule that a base URL must end in a
        // slash.
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menuBaseUrl + "/")
            .build()
            .create(MenuSearchService::class.java)
    }
}
