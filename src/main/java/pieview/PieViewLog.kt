/*
 * Sets up library logging by filling the shared loggers list that LogDispatcher reads.
 */
package pieview

import android.util.Log
import pieview.LogDispatcher.debug

object PieViewLog {

    private var enabled: Boolean = false

    fun initialise(enabled: Boolean, logger: Set<Logger2>) {
        this.enabled = enabled
        // When enabled, a logger backed by android.util.Log is added first; the caller's loggers
        // are added either way, so they still receive messages while disabled.
        if (enabled) {
            loggers.add(object : Logger2 {
                override fun debug(tag: String, logMessage: () -> String) {
                    Log.d(tag, logMessage())
                }

                override fun info(tag: String, logMessage: () -> String) {
                    Log.i(tag, logMessage())
                }

                override fun error(tag: String, t: Throwable?, logMessage: () -> String) {
                    Log.e(tag, logMessage(), t)
                }
            })
        }
        // Each call appends, so initialising twice registers every logger twice and doubles the
        // output.
        loggers.addAll(logger)

        debug { "PieView library initialised" }
    }
}
