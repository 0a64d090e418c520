/*
 * Creates RecommendationsService from a Retrofit builder copied off the shared instance. It points
 * that builder at the configured menu URL, with "/" appended because Retrofit requires it.
 */
package menu.network.services

import com.renvalio.menu.network.api.RecommendationsService
import app.config.AppConfiguration
import retrofit2.Retrofit

internal object RecommendationsServiceProvider {

    fun createRecommendationsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): RecommendationsService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.menuBaseUrl + "/")
            .build()
            .create(RecommendationsService::class.java)
    }
}
