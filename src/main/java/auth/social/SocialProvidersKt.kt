/*
 * Maps a social-providers response into provider configs. It keeps only entries named Google or
 * Facebook, matched without regard to case, and tags each with the given country and the entry's
 * web and Android auth data.
 */
package auth.social

import app.config.Country
import auth.social.api.SocialProviderDto
import auth.social.api.SocialProvidersResponse
import auth.social.providers.SocialProviderConfig

fun SocialProvidersResponse.toSocialProviders(
    countryCode: Country,
): List<SocialProviderConfig> {
    return buildProviders(this, countryCode)
}

/**
 * The match ignores case, so "GOOGLE" and "google" both pass; an empty input list gives an empty
 * result.
 */
private fun List<SocialProviderDto>.filterSupportedProviders(): List<SocialProviderDto> {
    return this.filter { provider ->
        provider.name.equals("Google", ignoreCase = true)
                || provider.name.equals("Facebook", ignoreCase = true)
    }
}

private fun buildProviders(
    providers: SocialProvidersResponse,
    countryCode: Country,
): List<SocialProviderConfig> {
    // Filtering runs before mapping and keeps the input order: the names google, Twitter, FACEBOOK
    // yield a Google config followed by a Facebook config.
    return providers.providers
        .filterSupportedProviders()
        .map { provider ->
            when {
                provider.name.equals("Google", ignoreCase = true) ->
                    SocialProviderConfig.Google(
                        countryCode = countryCode,
                        webAuth = provider.webAuth,
                        androidAuth = provider.androidAuth
                    )

                provider.name.equals("Facebook", ignoreCase = true) ->
                    SocialProviderConfig.Facebook(
                        countryCode = countryCode,
                        webAuth = provider.webAuth,
                        androidAuth = provider.androidAuth
                    )

                // An unsupported provider discards the whole list.
                else -> return emptyList()
            }
        }
}
