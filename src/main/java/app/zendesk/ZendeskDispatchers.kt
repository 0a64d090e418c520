/*
 * Supplies the coroutine dispatchers used by the Zendesk code: the shared main and IO dispatchers,
 * or a dedicated single-thread one.
 */
package app.zendesk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executors

class ZendeskDispatchers {
    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Each call creates a new executor, so dispatchers from two calls never share a thread.
     */
    fun getSingleThreadDispatcher(): CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    companion object
}
