/*
 * Records consent analytics events in two sinks: the event logger, and the tracker held as
 * jetEventTracker. A full or necessary choice and a shown prompt go to both sinks. The not-shown
 * case goes only to the logger. The methods share no state and can be called in any order.
 */
package app.dataconsent

import analytics.EventLogger
import events.AnalyticsEventBuilder
import app.analytics.events.ConsentSelectEvent
import app.analytics.events.ConsentViewEvent
import tracking.EventTracker

/**
 * Sends consent analytics events.
 */
class ConsentAnalyticsTracker(
    private val eventLogger: EventLogger,
    private val jetEventTracker: EventTracker
) {

    fun trackFullConsent() {
        eventLogger.logEvent(fullConsentEvent())
        jetEventTracker.trackEvent(ConsentSelectEvent)
    }

    fun trackNecessaryConsent() {
        // This builds the same shape as fullConsentEvent but with the literal "necessary", so it
        // does not pick up changes made to the constants in ConsentEvents.
        eventLogger.logEvent(
            AnalyticsEventBuilder.newBuilder("Consent")
                .withParameter("userData_consent", "necessary")
                .build()
        )
        jetEventTracker.trackEvent(ConsentSelectEvent)
    }

    fun trackShownConsent() {
        eventLogger.logEvent(shownConsentEvent())
        jetEventTracker.trackEvent(ConsentViewEvent)
    }

    /**
     * No matching view or select event exists for this case, so jetEventTracker is not called.
     */
    fun trackNotShownConsent() {
        eventLogger.logEvent(
            AnalyticsEventBuilder.newBuilder("Consent")
                .withParameter("userData_consent", "not_shown")
                .build()
        )
    }
}
