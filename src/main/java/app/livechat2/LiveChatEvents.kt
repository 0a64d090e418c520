/*
 * Builds the live chat analytics events and log events. All three analytics events share the
 * SimpleV2 type, the /help/chat screen and the engagement category, and they differ only in
 * eventAction and eventValue. All log events carry Module "Livechat".
 */
package app.livechat2

import kirk.events.LogEvent
import kirk.events.LogLevel
import app.order2.OrdersError
import events.AnalyticsEventBuilder

internal object LiveChatEvents {

    /**
     * eventValue is a Long holding the chat length passed in.
     */
    fun liveChatEndedEvent(livechatLength: Long): AnalyticsEventBuilder = AnalyticsEventBuilder.builder("SimpleV2")
        .putString("screenName", "/help/chat")
        .putString("eventCategory", "engagement")
        .putString("eventAction", "livechat_ended")
        .putLong("eventValue", livechatLength)
        .build()

    /**
     * This event has no eventValue field.
     */
    fun liveChatFailedEvent(): AnalyticsEventBuilder = AnalyticsEventBuilder.builder("SimpleV2")
        .putString("screenName", "/help/chat")
        .putString("eventCategory", "engagement")
        .putString("eventAction", "livechat_failed")
        .build()

    /**
     * Here eventValue is an Int holding the queue position.
     */
    fun liveChatStartedEvent(queuePosition: Int): AnalyticsEventBuilder = AnalyticsEventBuilder.builder("SimpleV2")
        .putString("screenName", "/help/chat")
        .putString("eventCategory", "engagement")
        .putString("eventAction", "livechat_started")
        .putInt("eventValue", queuePosition)
        .build()

    fun accountKeyLog(accountKey: String): LogEvent =
        LogEvent().apply {
            fields()["je_logtype"] = LogLevel.INFO.logType
            fields()["Module"] = "Livechat"
            fields()["EventType"] = "Chat Account Key"
            // Only the first 20 characters of the key are kept, and the ellipsis is always added.
            // A 30-character key becomes its first 20 characters plus "…", while a 5-character key
            // stays 5 characters plus "…".
            fields()["Message"] = accountKey.take(20) + "\u2026"
        }

    /**
     * This log and the with-token log set no je_logtype or EventType. The Message field alone
     * tells the two apart.
     */
    fun noTokenAuthLog(): LogEvent =
        LogEvent().apply {
            fields()["Module"] = "Livechat"
            fields()["Message"] = "Chat Authentication [No Token]"
        }

    fun withTokenAuthLog(): LogEvent =
        LogEvent().apply {
            fields()["Module"] = "Livechat"
            fields()["Message"] = "Chat Authentication [With Token]"
        }

    fun offlineLog(department: String, reason: String): LogEvent =
        LogEvent().apply {
            fields()["je_logtype"] = LogLevel.INFO.logType
            fields()["Module"] = "Livechat"
            // The department goes inside brackets in EventType, so "sales" becomes "Offline
            // [sales]".
            fields()["EventType"] = "Offline [$department]"
            fields()["Message"] = reason
        }

    fun onlineLog(department: String): LogEvent =
        LogEvent().apply {
            fields()["je_logtype"] = LogLevel.INFO.logType
            fields()["Module"] = "Livechat"
            fields()["EventType"] = "Online [$department]"
        }

    fun orderNotesFailedLog(cause: OrdersError): LogEvent =
        LogEvent().apply {
            fields()["Module"] = "Livechat"
            // The message includes both the error's name and its id.
            fields()["Message"] = "Failed to retrieve order for notes: ${cause.name} (${cause.id})"
        }
}
