/*
 * Turns each welcome page event into one analytics event and hands it to the event logger, after
 * switching to the IO context so the suspending caller's thread does not do the logging.
 * Impression gets its own view event. The other three share one navigation event name and
 * component, and differ only in the extra field they set.
 */
package onboarding.tracking

import analytics.EventLogger
import app.coroutines.CoroutineContexts
import events.AnalyticsEventBuilder
import kotlinx.coroutines.withContext

/**
 * Logs the welcome page events on the IO dispatcher.
 */
class WelcomeScreenTracker(
    private val eventLogger: EventLogger,
    private val dispatchers: CoroutineContexts,
) {
    suspend fun track(event: WelcomeScreenEvent): Unit = withContext(dispatchers.io) {
        // The when has no else branch because it covers every subclass of the sealed event, so a
        // new event will not compile until it is mapped here.
        eventLogger.logEvent(
            when (event) {
                WelcomeScreenEvent.Impression -> AnalyticsEventBuilder.create("welcome_view")
                    .build()

                // Dismissal is marked with navigation_action, while the two taps below name the
                // tapped text in navigation_buttonText.
                WelcomeScreenEvent.Dismissed -> AnalyticsEventBuilder.create("navigation_select")
                    .put("component_name", "welcomePage")
                    .put("navigation_action", "dismiss")
                    .build()

                WelcomeScreenEvent.PrivacyStatementTapped -> AnalyticsEventBuilder.create("navigation_select")
                    .put("component_name", "welcomePage")
                    .put("navigation_buttonText", "privacy_statement")
                    .build()

                WelcomeScreenEvent.TermsTapped -> AnalyticsEventBuilder.create("navigation_select")
                    .put("component_name", "welcomePage")
                    .put("navigation_buttonText", "terms_and_conditions")
                    .build()
            }
        )
    }
}
