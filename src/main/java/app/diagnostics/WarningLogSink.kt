/*
 * Turns handled-exception events into WARNING-level log records with the throwable's stack trace
 * and ignores all other events. This event type always has a throwable, so no empty-string
 * fallback is needed.
 */
package app.diagnostics

import app.config.EventSink
import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger

internal class WarningLogSink(private val kirk: KirkLogger) : EventSink {
	override fun onEvent(event: EventSink.Event) {
		if (event is EventSink.Event.HandledException) {
			sendWarning(event.reason, event.throwable.stackTraceToString())
		}
	}

	private fun sendWarning(reason: EventSink.Event.HandledException.Reason, stackTrace: String) {
		with(kirk) {
			log(LogEvent().apply {
				fields["Module"] = "JETFM"
				fields["ModuleFeature"] = "warning"
				fields["je_logtype"] = LogLevel.WARNING.logType
				// The message is the reason's string form, so its text depends on how Reason
				// renders itself.
				fields["Message"] = "${reason}"
				fields["StackTrace"] = stackTrace
			})
		}
	}
}
