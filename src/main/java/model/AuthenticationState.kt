package model

/**
 * What the Jet Pay wallet screen may load: the page signed in with the user's token, a reload of
 * the page while the token is being refreshed, or nothing when no user is signed in.
 */
sealed class AuthenticationState {
    data class Authenticated(val token: String) : AuthenticationState()

    object Reload : AuthenticationState()

    object Error : AuthenticationState()
}
