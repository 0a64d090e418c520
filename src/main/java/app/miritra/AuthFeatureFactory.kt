package app.miritra

import auth.AuthStateProvider
import app.auth.session.AuthSession

/**
 * Creates an [AuthSession] backed by the given [AuthStateProvider].
 */
object AuthFeatureFactory {
    /**
     * Each call constructs a new AuthSession around the given provider.
     */
    fun createSession(authStateProvider: AuthStateProvider) =
        AuthSession(authStateProvider)
}
