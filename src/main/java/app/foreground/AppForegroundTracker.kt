/*
 * Tracks whether the app process is in the foreground. The tracker observes ProcessLifecycleOwner
 * and exposes the state as a read-only Flow: ON_START sets it to true and ON_STOP sets it to
 * false.
 */
package app.foreground

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppForegroundTracker : LifecycleObserver {

    /**
     * The value starts as false until ON_START arrives. Because a StateFlow ignores an equal
     * value, collectors see only real changes.
     */
    private val _foregroundState = MutableStateFlow(false)
    val foregroundState: Flow<Boolean>
        get() = _foregroundState

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        _foregroundState.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        _foregroundState.value = true
    }

    companion object {

        /**
         * Only instances made here are registered as observers. If the process is already started,
         * the lifecycle replays ON_START right away, so the state becomes true at once.
         */
        fun create(): AppForegroundTracker {
            return AppForegroundTracker()
                .also { ProcessLifecycleOwner.get().lifecycle.addObserver(it) }
        }
    }
}
