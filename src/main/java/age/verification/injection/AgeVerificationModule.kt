/*
 * Creates the ID verification service from a copy of the shared Retrofit setup, pointed at the
 * configured ID verification base URL, so the given Retrofit instance keeps its own base URL.
 */
package age.verification.injection

import app.config.AppConfiguration
import com.privomex.age.verification.datasource.IdVerificationService
import retrofit2.Retrofit

object AgeVerificationModule {

    fun provideIdVerificationService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): IdVerificationService = retrofit.newBuilder()
        .baseUrl(appConfiguration.networkUrls.idVerificationBaseUrl)
        .build()
        .create(IdVerificationService::class.java)
}
