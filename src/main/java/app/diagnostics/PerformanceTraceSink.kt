package app.diagnostics

import app.config.EventSink
import app.tracing.PerformanceLogger

/**
 * Forwards only performance trace events to the performance logger.
 */
internal class PerformanceTraceSink(private val performanceLogger: PerformanceLogger) : EventSink {
	override fun onEvent(type: EventSink.Event) {
		if (type is EventSink.Event.Performance) {
			// Feature management queries are traced only when tagged "test_flag".
			if (type.trace == EventSink.Event.Performance.Trace.FEATURE_MANAGEMENT_QUERY &&
					type.tag != "test_flag") {
				return
			} else {
				// Start and stop are matched by the trace's string name, so both phases must use
				// the same trace. Other phases are ignored.
				when (type.phase) {
					EventSink.Event.Performance.Phase.STARTED ->
						performanceLogger.start(type.trace.toString())
					EventSink.Event.Performance.Phase.STOPPED ->
						performanceLogger.stop(type.trace.toString())
					else -> {
						// Intentional noop
					}
				}
			}
		}
	}
}
