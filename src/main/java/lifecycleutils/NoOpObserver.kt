package lifecycleutils

import androidx.lifecycle.Observer

/**
 * Ignores every value; observing with it only keeps a LiveData active.
 */
class NoOpObserver<T> : Observer<T> {
    override fun onChanged(value: T) = Unit
}
