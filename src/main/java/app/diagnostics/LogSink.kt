/*
 * Passes the message of plain log events to a log function and ignores other events. The
 * no-argument constructor sends messages to verbose debug logging.
 */
package app.diagnostics

import app.config.EventSink
import app.crashreport.DebugLog

internal class LogSink(private val log: (String) -> Unit) : EventSink {
	constructor() : this(DefaultLogFunction)

	override fun onEvent(event: EventSink.Event) {
		if (event is EventSink.Event.Log) {
			log(event.message)
		}
	}

	private object DefaultLogFunction : (String) -> Unit {
		override fun invoke(message: String) = DebugLog.logVerbose(message)
	}
}
