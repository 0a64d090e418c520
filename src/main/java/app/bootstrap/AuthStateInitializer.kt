package app.bootstrap

import auth.AuthStateProvider
import initializer.Initializer

class AuthStateInitializer(
    private val authStateProvider: AuthStateProvider
) : Initializer {
    override fun initialize() {
        authStateProvider.initialize()
    }
}
