package sociallogin

import auth.social.login.LoginDelegate

/**
 * A provider the tenant offers, with the delegate that runs its sign-in.
 */
class SocialLoginRequest(
    val provider: SocialLoginProvider,
    val delegate: LoginDelegate
)
