package auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands each sign-in and sign-out to the screens collecting [events]. Events are not replayed, so
 * a screen only sees those sent while it collects.
 */
class AuthEventDispatcher {

    private val events = MutableSharedFlow<AuthEvent>(extraBufferCapacity = 1)

    fun events(): Flow<AuthEvent> = events

    fun authEvents(): Flow<AuthEvent> = events
}
