/*
 * Carries an SLF4J MDC map across the threads a coroutine runs on. The map is captured when the
 * element is built, by default from the creating thread. On each resume, that map is installed and
 * the thread's own map is saved. On suspend, the saved map is put back.
 */
package logging.mdc

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.slf4j.MDC

class MdcContextElement(
    private val contextMap: Map<String, String>? = MDC.getCopyOfContextMap(),
) : AbstractCoroutineContextElement(Key), ThreadContextElement<Map<String, String>?> {
    companion object Key : CoroutineContext.Key<MdcContextElement>

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        // Saved before it is overwritten, so restoreThreadContext can return the thread to its
        // earlier MDC.
        val mdcContext = MDC.getCopyOfContextMap()
        applyContextMap(contextMap)
        return mdcContext
    }

    private fun applyContextMap(map: Map<String, String>?) {
        // A null map stands for an empty MDC, so the thread's entries are cleared rather than left
        // in place.
        if (map == null) {
            MDC.clear()
        } else {
            MDC.setContextMap(map)
        }
    }
}
