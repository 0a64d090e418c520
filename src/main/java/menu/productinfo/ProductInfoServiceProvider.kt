/*
 * Builds the product info Retrofit service from a copy of the shared Retrofit instance. The copy
 * keeps the original settings but swaps the base URL for the configured product info URL.
 */
package menu.productinfo

import com.renvalio.menu.productinfo.network.api.ProductInfoService
import app.config.AppConfiguration
import retrofit2.Retrofit

object ProductInfoServiceProvider {
    fun createProductInfoService(retrofit: Retrofit, appConfiguration: AppConfiguration): ProductInfoService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.productInfoBaseUrl)
            .build()
            .create(ProductInfoService::class.java)
    }
}
