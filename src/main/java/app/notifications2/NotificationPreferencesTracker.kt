/*
 * Sends analytics events for the notification preferences screen through EventLogger: one on
 * screen view and one on each toggle change. A changed preference key is matched at call time
 * against string resources from the Application. It is turned into a short tracking name, and the
 * toggle state becomes "on" or "off".
 */
package app.notifications2

import analytics.EventLogger
import analytics.Routes
import android.app.Application
import events.AnalyticsEventBuilder
import preferences.R

class NotificationPreferencesTracker(
    private val context: Application,
    private val eventLogger: EventLogger
) {

    fun trackScreenView() {
        eventLogger.log(
            AnalyticsEventBuilder.create("Screen")
                .put("screen", Routes.notificationPreferences)
                .build()
        )
    }

    fun trackPreferenceChange(
        key: String,
        enabled: Boolean
    ) {
        // SimpleV2 engagement event; e.g. the email order-updates key switched on gives
        // eventAction "orderstatus_email" and eventLabel "on".
        eventLogger.log(
            AnalyticsEventBuilder.create("SimpleV2")
                .put("eventCategory", "engagement")
                .put("screen", Routes.notificationPreferences)
                .put(
                    "eventAction",
                    preferenceKeyToTrackingName(key)
                )
                .put(
                    "eventLabel",
                    toggleValueToString(enabled)
                )
                .build()
        )
    }

    /**
     * Branch conditions are getString results, checked in order; the first resource equal to key
     * wins, and a key matching none of the six maps to an empty string.
     */
    private fun preferenceKeyToTrackingName(key: String) = when (key) {
        context.getString(R.string.notification_preferences_key_get_order_updates_by_email) ->
            "orderstatus_email"

        context.getString(R.string.notification_preferences_key_get_order_updates_by_text_message) ->
            "orderstatus_sms"

        context.getString(R.string.notification_preferences_key_get_order_updates_by_app_notifications) ->
            "orderstatus_notifications"

        context.getString(R.string.notification_preferences_key_get_news_and_offers_by_email) ->
            "news_email"

        context.getString(R.string.notification_preferences_key_get_news_and_offers_by_text_message) ->
            "news_sms"

        context.getString(R.string.notification_preferences_key_get_news_and_offers_by_app_notifications) ->
            "news_notifications"
        else -> ""
    }

    private fun toggleValueToString(value: Boolean) = if (value) {
        "on"
    } else {
        "off"
    }
}
