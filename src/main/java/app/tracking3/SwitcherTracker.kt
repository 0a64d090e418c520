/*
 * Sends SimpleV2 analytics events for the country picker. Start reports on the settings route with
 * the label start, and Click reports on the settings countries route with the label click. Every
 * event uses category engagement and action form_country_picker, and invoking the instance returns
 * its name.
 */
package app.tracking3

import analytics.EventLogger
import analytics.Routes
import app.crashreport.logLazy
import events.AnalyticsEventBuilder

class SwitcherTracker(
    private val eventLogger: EventLogger
) : () -> String {
    override fun invoke(): String = "SwitcherTracker"

    fun trackEvent(switcherTrackingEvent: SwitcherTrackingEvent) {
        if (switcherTrackingEvent is SwitcherTrackingEvent.Click) {
            sendEvent(Routes.settingsCountries, "click".format(switcherTrackingEvent.countryCode))
        } else if (switcherTrackingEvent == SwitcherTrackingEvent.Start) {
            sendEvent(Routes.settings, "start")
        }

        logLazy { "Logging event $switcherTrackingEvent" }
    }

    private fun sendEvent(screenName: String, eventLabel: String) =
        AnalyticsEventBuilder.create("SimpleV2")
            .param("screenName", screenName)
            .param("eventCategory", "engagement")
            .param("eventAction", "form_country_picker")
            .param("eventLabel", eventLabel)
            .build().run(eventLogger::log)

}
