package app.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow while the owner is at least started; collection stops when it goes below and
 * starts again when it comes back.
 */
suspend fun <T> Flow<T>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    flowWithLifecycle(lifecycleOwner.lifecycle).collect { action(it) }
}
