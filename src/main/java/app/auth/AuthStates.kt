package app.auth

import app.authstate.AuthState
import auth.AuthStateProvider

/**
 * The signed-in user's state: logged out without a user, a guest when the token marks a temporary
 * user, registered otherwise.
 */
val AuthStateProvider.authState: AuthState
    get() {
        if (!isLoggedIn()) return AuthState.LoggedOut
        val profile = getAuthState()
        return AuthState.LoggedIn(
            if (profile?.tempUser == true) AuthState.UserType.Guest else AuthState.UserType.Registered
        )
    }
