package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay
/**
 * Represents an event-processing thread, e.g. Android Main thread.
 */
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

    /**
     * Returns the immediate variant of this [HandlerDispatcher].
     */
    abstract val immediate: HandlerDispatcher
}
