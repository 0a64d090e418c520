package app.factories

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs an [AuthEvent] as an analytics event; the message (the request's conversation id or the
 * error) goes with it when there is one.
 */
class AuthEventLogger(private val eventLogger: EventLogger) {

    fun logEvent(event: AuthEvent, message: String? = null) {
        val builder = AnalyticsEventBuilder.create(event.eventName)
        message?.let { builder.putString(KEY_MESSAGE, it) }
        eventLogger.logEvent(builder.build())
    }

    /** The same event, with the request's conversation id as its message. */
    fun log(event: AuthEvent, conversationId: String? = null) = logEvent(event, conversationId)

    /** A sign-in's success event, with the request's conversation id. */
    fun logLoginSuccess(event: AuthEvent, conversationId: String?) = logEvent(event, conversationId)

    private companion object {
        const val KEY_MESSAGE = "message"
    }
}
