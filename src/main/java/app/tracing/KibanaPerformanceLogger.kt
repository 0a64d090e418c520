/*
 * Times named operations with the elapsed-realtime clock and sends each finished one as a
 * Performance event to the Kirk logger. start2 records a start time per name and overwrites any
 * earlier one. stop2 removes that time, computes the response time in milliseconds and logs an
 * event carrying the name and any attributes. For a name never started, stop2 writes only its
 * debug line.
 */
package app.tracing

import android.os.SystemClock
import app.crashreport.DebugLog
import kirk.logging.KirkLogger
import kirk.events.LogEvent
import kirk.events.LogLevel
class KibanaPerformanceLogger(
    private val kirk: KirkLogger
) : PerformanceLogger {
    private val startTimes = LinkedHashMap<String, Long>()

    override fun stop2(name: String, attributes: Map<String, String>?) {
        DebugLog.logInfo("KibanaPerformanceLogger", "stop() $name")

        startTimes.remove(name)?.also { startMs ->
            val responseTime: Long = SystemClock.elapsedRealtime() - startMs
            val event: LogEvent = LogEvent()
                .also { it.fields["Module"] = "Performance" }
                .also { it.fields["Message"] = name }
                .also { it.fields["ResponseTime"] = responseTime }
                .also { it.fields["je_logtype"] = LogLevel.INFO.logType }
            // Attributes are written last, so a key such as "Message" replaces the fixed value.
            attributes?.onEach { event.fields[it.key] = it.value }

            kirk.log(event)

            DebugLog.logInfo("KibanaPerformanceLogger", "Logging TraceMetric - $name: ${responseTime}ms")
        }
    }

    override fun start2(name: String) {
        DebugLog.logInfo("KibanaPerformanceLogger", "start() $name")

        startTimes[name] = SystemClock.elapsedRealtime()
    }

}
