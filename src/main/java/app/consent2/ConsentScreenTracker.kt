/*
 * Reports consent screen actions to two analytics channels. A caller passes a ConsentEvent to the
 * suspend track method. The method switches to the context from dispatchers.io() and picks that
 * event's calls to DefaultEventTracker and EventLogger. It then writes a debug line under the tag
 * supplied by the private provider object.
 */
package app.consent2

import analytics.EventLogger
import app.analytics.events.ConsentSelectEvent
import app.analytics.events.ConsentViewEvent
import app.crashreport.logLazy
import app.coroutines.CoroutineContexts
import events.AnalyticsEventBuilder
import kotlinx.coroutines.withContext
import tracking.DefaultEventTracker

// The tracker itself serves as the log tag provider
class ConsentScreenTracker(
    private val eventLogger: EventLogger,
    private val eventTracker: DefaultEventTracker,
    private val dispatchers: CoroutineContexts
) : () -> String by ConsentTrackerTagProvider {
    /**
     * The when has no return value of its own, so the lambda ends with the logLazy call. Because
     * the when matches a sealed class, a new ConsentEvent subtype needs a branch here.
     */
    suspend fun track(event: ConsentEvent): Unit = withContext(dispatchers.io()) {
        when (event) {
            ConsentEvent.ViewConsent -> {
                eventTracker.trackEvent(ConsentViewEvent)
                eventLogger.log(
                    AnalyticsEventBuilder.create(
                        "consent_view"
                    ).build()
                )
            }
            // AcceptAll and AcceptEssential send the same ConsentSelectEvent and the same
            // consent_submit name, so only consent_status ("full" or "essential") tells them apart
            // downstream.
            ConsentEvent.AcceptAll -> {
                eventTracker.trackEvent(ConsentSelectEvent)
                eventLogger.log(
                    AnalyticsEventBuilder.create(
                        "consent_submit"
                    )
                        .put(
                            "consent_status",
                            "full"
                        )
                        .build()
                )
            }
            ConsentEvent.AcceptEssential -> {
                eventTracker.trackEvent(ConsentSelectEvent)
                eventLogger.log(
                    AnalyticsEventBuilder.create(
                        "consent_submit"
                    )
                        .put(
                            "consent_status",
                            "essential"
                        ).build()
                )
            }
            // Opening cookie settings goes only to the EventLogger, as a navigation_select event;
            // DefaultEventTracker is not called for it.
            ConsentEvent.OpenCookieSettings -> {
                eventLogger.log(
                    AnalyticsEventBuilder.create(
                        "navigation_select"
                    )
                        .put("component_name", "cookieSettingsPage")
                        .put("navigation_action", "select")
                        .put(
                            "navigation_buttonText",
                            "cookie_statement"
                        )
                        .build()
                )
            }
        }

        // This runs after whichever branch matched, so every event type is logged once per track
        // call.
        this@ConsentScreenTracker.logLazy { "Logging ConsentScreenTracker tracking event $event" }
    }

    /**
     * Delegation target for the class's () -> String supertype; invoking the tracker as a function
     * returns this fixed tag.
     */
    private object ConsentTrackerTagProvider : () -> String {
        override fun invoke() = "ConsentScreenTracker"
    }
}
