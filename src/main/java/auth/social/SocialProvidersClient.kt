/*
 * Fetches the social sign-in providers for the configured country on the IO context and wraps the
 * outcome in an AddressDetailChecker. A feature flag chooses between the Kong service, which also
 * receives the app package name, and the plain account service. The response body is then mapped
 * through toSocialProviders.
 */
package auth.social

import account.features.SocialProvidersWithKongFeature
import app.config.AppInfo
import app.config.Country
import app.coroutines.CoroutineContexts
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountKongService
import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService
import java.net.HttpURLConnection
import kotlinx.coroutines.withContext

class SocialProvidersClient(
    val service: IntlAccountService,
    private val kongService: IntlAccountKongService,
    private val getSocialProvidersWithKongFeatureComposite: SocialProvidersWithKongFeature,
    private val countryCode: Country,
    private val appInfo: AppInfo,
    private val coroutineContexts: CoroutineContexts,
) : SocialProvidersSource {

    override suspend fun fetchSocialProviders(): AddressDetailChecker = withContext(coroutineContexts.io) {
        try {
            val socialProviders = if (getSocialProvidersWithKongFeatureComposite.isEnabled()) {
                kongService.getSocialProviders(
                    countryCode.name,
                    appInfo.packageName,
                )
            } else {
                service.getSocialProviders(countryCode.name)
            }
            // Any status other than 200 leaves the block early with Error, before the body is
            // read.
            if (socialProviders.code() != HttpURLConnection.HTTP_OK) {
                return@withContext AddressDetailChecker.Error
            }
            // A null body makes !! throw, and the catch below turns that, like any network
            // exception, into Error.
            val models = socialProviders.body()!!.toSocialProviders(countryCode)

            // An OK response with no supported providers gives NoProviders rather than Error.
            if (models.isEmpty()) {
                AddressDetailChecker.NoProviders
            } else {
                AddressDetailChecker.Providers(
                    socialProviders = models,
                )
            }
        } catch (ex: Exception) {
            AddressDetailChecker.Error
        }
    }

    companion object
}
