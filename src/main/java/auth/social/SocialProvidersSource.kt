/*
 * Source of social providers that suspends until an AddressDetailChecker outcome is ready.
 */
package auth.social

interface SocialProvidersSource {
    suspend fun fetchSocialProviders(): AddressDetailChecker
}
