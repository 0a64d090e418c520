/*
 * Bridges auth events into lifecycle-bound callbacks. The collector lives in the owner's
 * lifecycleScope, and each event is checked against the owner's current state before the matching
 * callback runs.
 */
package offers.authentication

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.AuthEvent
import auth.AuthEventDispatcher
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Runs [onLogin] or [onLogout] when an authentication event arrives while this owner
 * is an activity or an added fragment.
 */
fun LifecycleOwner.onAuthenticationEvent(
    authEventDispatcher: AuthEventDispatcher,
    onLogin: () -> Unit = {},
    onLogout: () -> Unit = {},
) {
    // lifecycleScope is cancelled when the owner is destroyed, so the collection stops then
    // without an explicit unsubscribe.
    this.lifecycleScope.launch {
        authEventDispatcher.events()
            .filter {
                // Checked again for every event, so a fragment that is later detached drops
                // events. Any owner that is neither a FragmentActivity nor a Fragment drops all
                // events.
                val isValidLifecycleOwner = this@onAuthenticationEvent is FragmentActivity
                        || (this@onAuthenticationEvent is Fragment && this@onAuthenticationEvent.isAdded)
                isValidLifecycleOwner
            }
            .collect { event ->
                when (event) {
                    is AuthEvent.Login -> onLogin()
                    is AuthEvent.Logout -> onLogout()
                    else -> Unit
                }
            }
    }
}
