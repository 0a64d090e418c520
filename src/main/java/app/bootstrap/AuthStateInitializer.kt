/*
 * Runs the auth state provider's own initialization as a startup step.
 */
package app.bootstrap

import auth.AuthStateProvider
import startup.Initializer

class AuthStateInitializer(
    private val authStateProvider: AuthStateProvider
) : Initializer {
    override fun initialize() {
        authStateProvider.initialize()
    }
}
