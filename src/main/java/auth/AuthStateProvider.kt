package auth

import kotlinx.coroutines.flow.Flow

/**
 * Tells whether a user is signed in.
 */
interface AuthStateProvider {

    /** True while a user (registered or guest) is signed in. */
    fun isLoggedIn(): Boolean

    /** True while the signed-in user holds valid credentials. */
    fun isAuthenticated(): Boolean

    /** The signed-in user's access token, or null when no user is signed in. */
    fun accessToken(): String?

    /** The token the consumer-help API is called with: the signed-in user's access token. */
    val bearerToken: String?
        get() = accessToken()

    /** The signed-in user's profile, or null when no user is signed in (or it is not known). */
    fun getAuthState(): user.AuthState? = null

    /** Whether a user is signed in: the current answer, then one after each change of the stored account. */
    val loggedInState: Flow<Boolean>

    /** Renews the signed-in user's token when it is due, so it carries what the server changed. */
    suspend fun refresh()
}
