package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts the app runs its work on: io for network and disk, background for
 * computation, main for the UI thread. Each is readable as a property or through a function.
 */
interface CoroutineContexts {
    val io: CoroutineContext
    val background: CoroutineContext
    val main: CoroutineContext

    fun io(): CoroutineContext = io

    fun ioContext(): CoroutineContext = io

    fun background(): CoroutineContext = background

    fun backgroundContext(): CoroutineContext = background

    fun computationContext(): CoroutineContext = background

    fun main(): CoroutineContext = main

    /**
     * The main context.
     */
    fun context(): CoroutineContext = main

    companion object {
        val DEFAULT: CoroutineContexts = DefaultCoroutineContexts
    }
}
