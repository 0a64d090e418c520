package jetpaydata

import auth.AuthStateProvider

/**
 * The signed-in account as the Jet Pay wallet sees it: the wallet's web app is opened with the
 * account's access token.
 */
class LanraLiaRepository(private val authStateProvider: AuthStateProvider) {

    fun isLoggedIn(): Boolean = authStateProvider.isLoggedIn()

    /** The stored access token, or null when no account is stored. */
    fun accessToken(): String? = authStateProvider.accessToken()

    /**
     * Whether the stored token is still valid; asking starts a refresh in the background when it
     * has expired.
     */
    fun hasValidToken(): Boolean = authStateProvider.isAuthenticated()
}
