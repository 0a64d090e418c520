package offers.authentication

import androidx.lifecycle.LifecycleOwner
import auth.AuthEventDispatcher

/**
 * Runs [callback] on every sign-in and sign-out that arrives while this owner is an activity or
 * an added fragment.
 */
fun LifecycleOwner.onAuthenticationEvent(
    authEventDispatcher: AuthEventDispatcher,
    callback: () -> Unit,
) = onAuthenticationEvent(authEventDispatcher, onLogin = callback, onLogout = callback)
