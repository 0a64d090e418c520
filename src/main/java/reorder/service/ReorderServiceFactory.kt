/*
 * Builds a ReorderService client from a shared Retrofit instance, keeping its setup but pointing
 * requests at the configured base URL.
 */
package reorder.service

import app.config.AppConfiguration
import com.renvalio.reorder.api.service.ReorderService
import retrofit2.Retrofit

object ReorderServiceFactory {
    fun createReorderService(appConfiguration: AppConfiguration, retrofit: Retrofit): ReorderService {
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.baseUrl)
            .build()
            .create(ReorderService::class.java)
    }
}
