/*
 * Each call logs exactly one analytics event. Its name comes from the case, and cancel and error
 * add a provider parameter.
 */
package auth.social.tracking

import analytics.EventLogger
import auth.social.providers.SocialProviderConfig
import events.AnalyticsEventBuilder

/**
 * Logs the social sign-in steps as analytics events; cancel and error name their provider.
 */
class SocialTracker(private val eventLogger: EventLogger) {
    fun track(event: SocialTrackingEvent) {
        val analyticsEvent = when (event) {
            // Starting has no provider, so the event has no parameters.
            SocialTrackingEvent.LoginStarted -> AnalyticsEventBuilder.create("social_login_started")
            is SocialTrackingEvent.LoginCancelled -> AnalyticsEventBuilder.create("social_login_cancelled")
                .putString("provider", event.socialProviderConfig.providerName())
            is SocialTrackingEvent.LoginError -> AnalyticsEventBuilder.create("social_login_error")
                .putString("provider", event.socialProviderConfig.providerName())
        }
        eventLogger.logEvent(analyticsEvent.build())
    }

    /**
     * Lower-case names are what the provider parameter holds.
     */
    private fun SocialProviderConfig.providerName(): String = when (this) {
        is SocialProviderConfig.Google -> "google"
        is SocialProviderConfig.Facebook -> "facebook"
    }
}
