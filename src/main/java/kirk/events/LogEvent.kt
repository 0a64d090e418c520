package kirk.events

/**
 * One log entry for Kirk: the caller fills [fields], and KirkLogger stores them as the event's
 * properties.
 */
open class LogEvent {
    val fields = HashMap<String, Any?>()

    fun attributes(): Map<String, Any?> = fields

    /** The same [fields], for callers that fill them through a call. */
    fun fields(): HashMap<String, Any?> = fields

    /** Log events about a tracked issue. */
    object Factory {
        /** An event about the issue [ticket] with its [message]. */
        fun create(ticket: String, message: String): LogEvent =
            LogEvent().apply {
                fields["Ticket"] = ticket
                fields["Message"] = message
            }
    }

    companion object {
        /** The tag that debug lines about log events are written under. */
        fun tag(): String = LogEvent::class.java.simpleName
    }
}
