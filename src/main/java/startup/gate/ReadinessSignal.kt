package startup.gate

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current readiness state of the application including being
 * able to start activities with dependencies.
 */
object ReadinessSignal {
    /**
     * Starts false, so every guarded activity reroutes until setReady(true) is called.
     */
    private val mutableReadyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Late collectors replay only the 64 newest events.
     */
    val pendingChannel = MutableSharedFlow<CrashLogEvent>(replay = 64)
    val pendingFlow: SharedFlow<CrashLogEvent> = pendingChannel
    val readyState: StateFlow<Boolean> = mutableReadyState

    fun setReady(ready: Boolean) {
        mutableReadyState.value = ready
    }
}
