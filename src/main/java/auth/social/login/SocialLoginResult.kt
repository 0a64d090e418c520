/*
 * A provider delegate's outcome. AuthViewModel maps Success, EmailPermissionDenied and Error to
 * screen results and drops Cancelled.
 */
package auth.social.login

/**
 * How a provider's sign-in ended; Success carries the provider's access token.
 */
sealed class SocialLoginResult {
    /**
     * Every case names its provider, so results can be told apart.
     */
    abstract val provider: SocialProvider

    data class Success(
        override val provider: SocialProvider,
        val token: String
    ) : SocialLoginResult()

    data class Cancelled(
        override val provider: SocialProvider
    ) : SocialLoginResult()

    data class EmailPermissionDenied(
        override val provider: SocialProvider
    ) : SocialLoginResult()

    data class Error(
        override val provider: SocialProvider,
        val error: Throwable
    ) : SocialLoginResult()
}
