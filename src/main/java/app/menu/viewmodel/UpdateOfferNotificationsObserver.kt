/*
 * Does the same forwarding as FunctionObserver but is fixed to nullable DomainMenu values, so a
 * null menu reaches the function unchanged.
 */
package app.menu.viewmodel

import androidx.lifecycle.Observer
import app.menu.domain.DomainMenu
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an [Observer] of domain menu changes.
 */
@Suppress("DEPRECATION")
private class UpdateOfferNotificationsObserver(private val function: (DomainMenu?) -> Unit) :
    Observer<DomainMenu?>, FunctionAdapter {
    override fun onChanged(value: DomainMenu?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter over the same function, including a
     * FunctionObserver wrapping it. hashCode matches, so hash-based lookups agree.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
