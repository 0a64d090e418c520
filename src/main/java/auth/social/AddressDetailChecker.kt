package auth.social

import auth.social.providers.SocialProviderConfig

/**
 * Outcome of fetching the tenant's social sign-in providers.
 */
sealed class AddressDetailChecker {
    object Error : AddressDetailChecker()

    object NoProviders : AddressDetailChecker()

    data class Providers(
        val socialProviders: List<SocialProviderConfig>
    ) : AddressDetailChecker()
}
