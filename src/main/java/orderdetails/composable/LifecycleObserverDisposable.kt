/*
 * Cleanup result for a DisposableEffect. When the effect leaves composition or its keys change,
 * dispose removes the observer from the owner's lifecycle.
 */
package orderdetails.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
