package app.diagnostics

import app.config.EventSink
import app.tracing.PerformanceLogger

/**
 * Forwards only performance trace events to the performance logger.
 */
internal class PerformanceTraceSink(private val performanceLogger: PerformanceLogger) : EventSink {
	override fun onEvent(event: EventSink.Event) {
		if (event is EventSink.Event.Performance) {
			// Feature management queries are traced only when tagged "test_flag".
			if (event.trace == EventSink.Event.Performance.Trace.FEATURE_MANAGEMENT_QUERY &&
					event.tag != "test_flag") {
				return
			} else {
				// Start and stop are matched by the trace's string name, so both phases must use
				// the same trace. Other phases are ignored.
				when (event.phase) {
					EventSink.Event.Performance.Phase.STARTED ->
						performanceLogger.start(event.trace.toString())
					EventSink.Event.Performance.Phase.STOPPED ->
						performanceLogger.stop(event.trace.toString())
					else -> {
						// Intentional noop
					}
				}
			}
		}
	}
}
