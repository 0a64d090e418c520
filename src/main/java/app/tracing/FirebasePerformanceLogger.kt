/*
 * Runs named Firebase Performance traces, keyed by trimmed name in a concurrent map between start2
 * and stop2.
 */
package app.tracing

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap

class FirebasePerformanceLogger : PerformanceLogger {
    private val traces = ConcurrentHashMap<String, Trace>()

    override fun stop2(name: String, attributes: Map<String, String>?) {
        traces[name.trim()]?.let {
            attributes?.entries?.forEach { e ->
                it.putAttribute(e.key, e.value)
            }
        }
        traces.remove(name.trim())?.stop()
    }

    override fun start2(name: String) {
        // The trace keeps only the text from the last '$' on, so "Outer$Inner" becomes "$Inner"; a
        // name without '$' stays whole.
        val trace = FirebasePerformance.getInstance().newTrace(name.trim().replaceBeforeLast('$', ""))
        trace.start()
        traces[name.trim()] = trace
    }
}
