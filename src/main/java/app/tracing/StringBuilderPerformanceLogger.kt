/*
 * Keeps the same per-name timing as the other loggers: start2 stores an elapsed-realtime start
 * time, and stop2 removes it and computes the elapsed milliseconds.
 */
package app.tracing

import android.os.SystemClock

class StringBuilderPerformanceLogger : PerformanceLogger {
    private val startTimes = LinkedHashMap<String, Long>()
    override fun stop2(name: String, attributes: Map<String, String>?) {
        StringBuilder().append("stop() ").append(name)
        startTimes.remove(name)?.also { startMs ->
            val elapsed: Long = SystemClock.elapsedRealtime() - startMs
            // With attributes, the suffix is a space followed by the map's text, such as " {a=1}";
            // without attributes it is empty.
            val kvString = attributes?.let { " $attributes" } ?: ""
            StringBuilder().append("Logging TraceMetric - ").append(name).append(": ").append(elapsed)
                .append("ms.").append(kvString)
        }
    }

    override fun start2(name: String) {
        StringBuilder().append("start() ").append(name)
        startTimes[name] = SystemClock.elapsedRealtime()
    }
}
