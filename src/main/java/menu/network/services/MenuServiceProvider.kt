/*
 * Builds MenuService from a copy of the shared Retrofit setup, with the base URL replaced by the
 * configured menu URL plus a trailing slash.
 */
package menu.network.services

import com.renvalio.menu.network.api.MenuService
import app.config.AppConfiguration
import retrofit2.Retrofit

internal object MenuServiceProvider {

    fun createMenuService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): MenuService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menuBaseUrl + "/")
            .build()
            .create(MenuService::class.java)
    }
}
