package app.util

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * CoroutineScope base class for [androidx.lifecycle.ViewModel]s.
 *
 * The scope's context is cancelled in [onCleared].
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    /**
     * Each ViewModel gets its own delegate and so its own SupervisorJob.
     */
    override val coroutineContext: CoroutineContext by CoroutineContextDelegate()

    /**
     * Cancelling the shared job stops every coroutine launched in this scope.
     */
    override fun onCleared() {
        coroutineContext.cancel()
    }
}
