package analytics

import events.AnalyticsEventBuilder

/**
 * Logs what happens to the order-updates notification consent sheet on the order details screen:
 * shown, enabled, declined or dismissed.
 */
class PushNotificationConsentEventLogger(private val eventLogger: EventLogger) {

    fun trackConsentShown() = log("push_notification_consent_shown")

    fun trackEnabled() = log("push_notification_consent_enabled")

    fun trackDeclined() = log("push_notification_consent_declined")

    fun trackDismissed() = log("push_notification_consent_dismissed")

    private fun log(label: String) {
        val event = AnalyticsEventBuilder.create("SimpleV2")
            .add("screen", Routes.orderDetails)
            .add("eventCategory", "engagement")
            .add("eventAction", "order_details")
            .add("eventLabel", label)
            .build()

        eventLogger.log(event)
    }
}
