package com.renvalio.utilities.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Cancels the given scope when the observed lifecycle stops.
 */
class CoroutineScopeObserver(private val scope: CoroutineScope) : LifecycleObserver {

    /**
     * Cancels on ON_STOP rather than ON_DESTROY. Once cancelled, the scope cannot launch again
     * after the lifecycle restarts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun cancelScope() {
        scope.cancel()
    }
}
