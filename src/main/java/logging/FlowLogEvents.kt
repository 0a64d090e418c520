package logging

import kirk.events.LogEvent

/** Log events of the consumer-help flow. */
object FlowLogEvents {
    /** An event of [flow] with its [code] and [message]. */
    fun create(flow: String, code: String, message: String): LogEvent =
        LogEvent().apply {
            fields["Flow"] = flow
            fields["Code"] = code
            fields["Message"] = message
        }
}
