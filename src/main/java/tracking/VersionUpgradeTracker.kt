package tracking

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs the events of the upgrade screens: the forced upgrade (shown, update, website) and the
 * recommended upgrade prompt (shown, update, dismissed).
 */
class VersionUpgradeTracker(
    private val eventLogger: EventLogger,
) {
    fun trackShown() = track("force_upgrade", "shown")

    fun trackUpdateClicked() = track("force_upgrade", "update")

    fun trackWebsiteClicked() = track("force_upgrade", "website")

    fun trackUpgradePromptShown() = track("recommended_upgrade", "shown")

    fun trackUpgradeClicked() = track("recommended_upgrade", "update")

    fun trackUpgradeDismissed() = track("recommended_upgrade", "dismiss")

    private fun track(screen: String, action: String) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("app_upgrade")
                .put("component_name", screen)
                .put("action", action)
                .build()
        )
    }
}
