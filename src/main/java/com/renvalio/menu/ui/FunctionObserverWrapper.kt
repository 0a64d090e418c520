package com.renvalio.menu.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; equality and hash follow the wrapped function.
internal class FunctionObserverWrapper(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Calls pass straight through; equality below accepts any FunctionAdapter Observer sharing
     * this function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hash follows the delegate, consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
