/*
 * Turns error events into ERROR-level log records with module fields and ignores every other event
 * kind. When the event has no throwable, the stack trace field gets an empty string instead of
 * null.
 */
package app.diagnostics

import app.config.EventSink
import kirk.events.LogEvent
import kirk.events.LogLevel
import kirk.logging.KirkLogger

internal class ErrorLogSink(private val kirk: KirkLogger) : EventSink {
	override fun onEvent(event: EventSink.Event) {
		if (event is EventSink.Event.Error) {
			sendError(event.message, event.throwable?.stackTraceToString().orEmpty())
		}
	}

	private fun sendError(message: String, stackTrace: String) {
		with(kirk) {
			log(LogEvent().apply {
				fields["Module"] = "JETFM"
				fields["ModuleFeature"] = "error"
				fields["je_logtype"] = LogLevel.ERROR.logType
				fields["Message"] = message
				fields["StackTrace"] = stackTrace
			})
		}
	}

}
