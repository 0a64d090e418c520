package lifecycleflow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.flow.collectWithLifecycle as collectWhileStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow in the owner's scope while the owner is at least started (app.flow's
 * collectWithLifecycle); it ends when the owner is destroyed.
 */
fun <T> Flow<T>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, action: suspend (T) -> Unit) {
    lifecycleOwner.lifecycleScope.launch { collectWhileStarted(lifecycleOwner, action) }
}
