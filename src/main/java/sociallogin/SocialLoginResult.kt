package sociallogin

/**
 * How a social sign-in from the buttons ended: Connected carries the provider's access token,
 * NeedEmail that the provider gave no email, Error the provider's failure and Failed a sign-in
 * that ended without a token.
 */
sealed class SocialLoginResult {
    abstract val provider: SocialLoginProvider

    data class Connected(
        override val provider: SocialLoginProvider,
        val token: String
    ) : SocialLoginResult()

    data class NeedEmail(
        override val provider: SocialLoginProvider
    ) : SocialLoginResult()

    data class Error(
        override val provider: SocialLoginProvider,
        val error: Throwable
    ) : SocialLoginResult()

    data class Failed(
        override val provider: SocialLoginProvider
    ) : SocialLoginResult()
}
