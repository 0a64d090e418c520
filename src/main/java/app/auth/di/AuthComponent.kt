package app.auth.di

import com.renvalio.authorization.ui.platform.AuthenticatorService

/**
 * The account authenticator's objects, built on the app container for AuthenticatorService.
 */
interface AuthComponent {

    fun inject(authenticatorService: AuthenticatorService)
}
