package auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * Hands each sign-in and sign-out of the stored account to the screens collecting [events]. Events
 * are not replayed, so a screen only sees those made while it collects.
 */
class AuthEventDispatcher(authStateProvider: AuthStateProvider) {

    private val events = authStateProvider.loggedInState.distinctUntilChanged().drop(1)
        .map { loggedIn -> if (loggedIn) AuthEvent.Login else AuthEvent.Logout }

    fun events(): Flow<AuthEvent> = events

    fun authEvents(): Flow<AuthEvent> = events
}
