package com.renvalio.restaurantinfo.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
 Observer that hands each value to the wrapped function.

 Equality and hash code follow the wrapped function.
*/
class FunctionObserver<T: Any>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate() = function

    /**
     * Two wrappers around the same function compare equal, so equality-based observer lookups
     * treat them as one.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

}
