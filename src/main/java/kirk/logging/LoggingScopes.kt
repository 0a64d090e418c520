/*
 * Gives the default coroutine scope and single-thread dispatcher shared by loggers, so launched
 * logging work runs in order.
 */
package kirk.logging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object LoggingScopes {
    val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val scope: CoroutineScope = CoroutineScope(Job())
}
