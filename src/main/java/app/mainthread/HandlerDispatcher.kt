package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher as j2_2
import kotlinx.coroutines.Delay as u0_2

/**
 * Represents an event-processing thread, e.g. Android Main thread.
 */
sealed class HandlerDispatcher : j2_2(), u0_2 {

    /**
     * Returns the immediate variant of this [HandlerDispatcher].
     */
    abstract val immediate: HandlerDispatcher
}
