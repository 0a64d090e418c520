/*
 * Builds the TelleNia service from a copy of the given Retrofit setup with only its base URL
 * replaced by the configured one.
 */
package app.tellenia

import app.config.AppConfiguration
import com.privomex.tellenia.api.network.TelleNiaService
import retrofit2.Retrofit

internal object TelleNiaApiFactory {

    fun createService(retrofit: Retrofit, appConfiguration: AppConfiguration) = retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.baseUrl)
            .build()
            .create(TelleNiaService::class.java)

}
