package arch

import androidx.lifecycle.Observer

/**
 * An observer that takes each value and does nothing with it, for streams that only need an
 * active observer.
 */
class DefaultObserver<T> : Observer<T> {

    override fun onChanged(value: T) = Unit
}
