package versionservice

import app.coroutines.CoroutineContexts
import app.featureflags.ServiceInformationFeature
import com.renvalio.appsupport.version.api.client.ApplicationVersionService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

interface ApplicationVersionServiceProvider {

    suspend operator fun invoke(): ApplicationVersionService

    companion object {

        operator fun invoke(
            coroutineContexts: CoroutineContexts,
            featureServiceInformation: ServiceInformationFeature,
            initialiser: (url: String) -> ApplicationVersionService,
        ): ApplicationVersionServiceProvider = ApplicationVersionServiceProviderImpl(
            coroutineContexts,
            featureServiceInformation,
            initialiser,
        )

        private class ApplicationVersionServiceProviderImpl(
            private val coroutineContexts: CoroutineContexts,
            private val featureServiceInformation: ServiceInformationFeature,
            private val initialiser: (url: String) -> ApplicationVersionService,
        ) : ApplicationVersionServiceProvider {

            // Stays null until the initialiser returns. If the initialiser throws, it remains null
            // and the next call retries.
            private var service: ApplicationVersionService? = null

            private val mutex = Mutex()

            // The lock covers the whole check, wait and create sequence, so concurrent first
            // callers queue and only one service is built; if the enabled flow never emits true,
            // every caller stays suspended here.
            override suspend operator fun invoke(): ApplicationVersionService = mutex.withLock {
                withContext(coroutineContexts.io) {
                    if (service == null) {
                        // Wait until the service settings are available before reading the URL.
                        featureServiceInformation.getEnabledFlow().first { isServiceEnableSettingAvailable ->
                            isServiceEnableSettingAvailable
                        }
                        service = initialiser(featureServiceInformation.getActiveUrl())
                    }
                    // Not null here, because the branch above has just assigned it or an earlier
                    // call did.
                    service!!
                }
            }
        }
    }
}
