package auth.social.providers

import app.config.Country
import auth.social.api.SocialProviderAuthDto

/**
 * A sign-in provider the tenant offers and the app supports, with its web and Android client
 * settings as the providers API sent them.
 */
sealed class SocialProviderConfig {
    abstract val countryCode: Country
    abstract val webAuth: SocialProviderAuthDto?
    abstract val androidAuth: SocialProviderAuthDto

    /**
     * The app's client id with this provider.
     */
    val clientId: String
        get() = androidAuth.clientId

    data class Google(
        override val countryCode: Country,
        override val webAuth: SocialProviderAuthDto?,
        override val androidAuth: SocialProviderAuthDto
    ) : SocialProviderConfig()

    data class Facebook(
        override val countryCode: Country,
        override val webAuth: SocialProviderAuthDto?,
        override val androidAuth: SocialProviderAuthDto
    ) : SocialProviderConfig()
}
