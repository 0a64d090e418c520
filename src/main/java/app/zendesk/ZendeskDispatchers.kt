package app.zendesk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import xv0.b1_2
import java.util.concurrent.Executors

class ZendeskDispatchers {
    fun getMainDispatcher(): CoroutineDispatcher = b1_2.b()

    fun getIoDispatcher(): CoroutineDispatcher = b1_2.c()

    /**
     * Each call starts a new single-thread executor, which is never shared or shut down here.
     */
    fun getSingleThreadDispatcher(): CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    companion object
}
