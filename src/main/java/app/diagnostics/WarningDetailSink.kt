/*
 * Turns warning-detail events into WARNING-level log records that carry the same module fields as
 * the other logger sinks. Unlike the exception-based warning sink, it sends no stack trace.
 */
package app.diagnostics

import app.config.EventSink
import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger

internal class WarningDetailSink(private val kirk: KirkLogger) : EventSink {
	override fun onEvent(event: EventSink.Event) {
		if (event is EventSink.Event.WarningDetail) {
			sendWarning(event.message, event.detail)
		}
	}

	private fun sendWarning(message: String, detail: String?) {
		// A null detail leaves the message unchanged, while message "a" with detail "b" becomes
		// "a:b".
		val text = if (detail != null) "$message:$detail" else message
		with(kirk) {
			log(LogEvent().apply {
				fields["Module"] = "JETFM"
				fields["ModuleFeature"] = "warning"
				fields["je_logtype"] = LogLevel.WARNING.logType
				fields["Message"] = text
			})
		}
	}
}
