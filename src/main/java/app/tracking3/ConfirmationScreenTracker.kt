/*
 * Sends analytics events for a country-switch confirmation screen. The CountryCodeChange given at
 * construction fixes the screen name and event action for every event. trackEvent maps each
 * ConfirmScreenEvent to a label, and sendEvent builds a SimpleV2 event with category engagement
 * and passes it to the EventLogger. Invoking the instance returns its name.
 */
package app.tracking3

import analytics.EventLogger
import analytics.Routes
import app.branenex.CountryCodeChange
import app.crashreport.logLazy
import events.AnalyticsEventBuilder

class ConfirmationScreenTracker internal constructor(
    private val eventLogger: EventLogger,
    private val configuration: CountryCodeChange
) : () -> String {
    override fun invoke(): String = "ConfirmationScreenTracker"

    fun trackEvent(confirmScreenTrackingEvent: ConfirmScreenEvent) {
        // Detected reports on the launch route, UserSelected on the settings countries route and
        // DeepLink on home; the third value is the target country's name.
        val (screenName, eventAction, eventLabel) = when (configuration) {
            is CountryCodeChange.Detected -> Triple(
                Routes.launch, "dialog_country_switch_alert_language", configuration.countryCodeToSwitchTo.name
            )
            is CountryCodeChange.UserSelected -> Triple(
                Routes.settingsCountries, "form_country_picker", configuration.countryCodeToSwitchTo.name
            )
            is CountryCodeChange.DeepLink -> Triple(
                Routes.home, "form_country_picker_deeplink", configuration.countryCodeToSwitchTo.name
            )
        }

        // Shown sends no event for UserSelected; DeepLink labels it start and Detected labels it
        // view.
        if (confirmScreenTrackingEvent == ConfirmScreenEvent.Shown) {
            if (configuration is CountryCodeChange.UserSelected) {
                logLazy { "NO-OP. Start event was handled by country picker screen" }
            } else {
                sendEvent(screenName, eventAction, if (configuration is CountryCodeChange.DeepLink) "start" else "view")
            }
        } else if (confirmScreenTrackingEvent == ConfirmScreenEvent.Dismissed) {
            sendEvent(screenName, eventAction, if (configuration is CountryCodeChange.Detected) "close" else "cancel")
        } else if (confirmScreenTrackingEvent is ConfirmScreenEvent.Confirm) {
            // Detected always uses the label click; the others add the target name, so a target
            // named DE gives confirm_DE.
            val confirmLabel = if (configuration is CountryCodeChange.Detected) "click" else "confirm_%s".format(eventLabel)
            sendEvent(screenName, eventAction, confirmLabel)
        } else if (confirmScreenTrackingEvent is ConfirmScreenEvent.Error) {
            sendEvent(screenName, eventAction, "error_%s".format(confirmScreenTrackingEvent.description))
        } else if (confirmScreenTrackingEvent == ConfirmScreenEvent.Success) {
            sendEvent(screenName, eventAction, "success")
        }

        // This is logged for every event, including a Shown that sent nothing.
        logLazy { "Logging event $confirmScreenTrackingEvent" }
    }

    private fun sendEvent(screenName: String, eventAction: String, eventLabel: String) =
        AnalyticsEventBuilder.create("SimpleV2")
            .param("screenName", screenName)
            .param("eventCategory", "engagement")
            .param("eventAction", eventAction)
            .param("eventLabel", eventLabel)
            .build().run(eventLogger::log)
}
