/*
 * Sends each analytics event to every registered tracker after stamping it with page id, platform
 * country and consent status. The work runs in a coroutine launched on the io context, so logEvent
 * returns at once and the caller's builder is changed later.
 */
package analytics

import trackers.Tracker
import events.AnalyticsEventBuilder
import java.util.concurrent.ConcurrentHashMap
import app.coroutines.CoroutineContexts
import app.config.Country
import resources.lowercaseName
import logcat.LogcatTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Analytics(
    private val applicationScope: CoroutineScope,
    private val coroutineContexts: CoroutineContexts,
    countryCode: Country,
) : EventLogger {
    /**
     * Keyed by tracker name. A ConcurrentHashMap lets enrichEvent iterate over it while
     * logcatEnabled adds or removes entries.
     */
    val trackers = ConcurrentHashMap<String, Tracker>()

    var consentStatus = ""

    private val platformCountry = countryCode.lowercaseName()

    /**
     * putIfAbsent keeps any existing Logcat tracker, so setting true twice registers only one.
     */
    var logcatEnabled = false
        set(value) {
            if (value) {
                trackers.putIfAbsent("Logcat", LogcatTracker())
            } else {
                trackers.remove("Logcat")
            }
            field = value
        }

    override fun logEvent(trackingEvent: AnalyticsEventBuilder) {

        applicationScope.launch(coroutineContexts.io) {
            enrichEvent(trackingEvent)
        }
    }

    private fun enrichEvent(event: AnalyticsEventBuilder) {

        event.getData()["page_id"] = PageIdProvider.instance.getPageId()

        event.getData()["platform_country"] = platformCountry

        event.getData().run {
            // A consent_status already on the event is kept, while page_id and platform_country
            // are always overwritten.
            if (get("consent_status") == null)
                set("consent_status", consentStatus)
        }

        trackers.entries.forEach {
            it.value.track(event = event)
        }
    }
}
