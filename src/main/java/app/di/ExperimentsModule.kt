/*
 * Creates the experiments repository.
 */
package app.di

import app.experiments.ExperimentsMapper
import app.experiments.ExperimentsRepository
import app.experiments.ExperimentsRepositoryImpl
import app.experiments.ExperimentsRequestFactory
import com.renvalio.experiment.ExperimentsService
import apiexperiments.ValidateApiExperimentsUseCase
import app.config.AppConfiguration
import retrofit2.Retrofit

class ExperimentsModule {

    fun provideExperimentsRepository(
        retrofit: Retrofit,
        experimentsRequestFactory: ExperimentsRequestFactory,
        appConfiguration: AppConfiguration,
        experimentsMapper: ExperimentsMapper,
        validateApiExperimentsUseCase: ValidateApiExperimentsUseCase,
    ): ExperimentsRepository {
        // The service is built inside this method instead of being injected, re-based onto kongUrl
        // from a copy of the shared Retrofit. The repository receives it along with the request
        // factory, the mapper and the validation use case, so only this repository uses this
        // service instance.
        val service = retrofit.newBuilder()
            .baseUrl(appConfiguration.networkUrls.kongUrl)
            .build()
            .create(ExperimentsService::class.java)

        return ExperimentsRepositoryImpl(
            experimentsRequestFactory,
            service,
            experimentsMapper,
            validateApiExperimentsUseCase,
        )
    }
}
