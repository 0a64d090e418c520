package tracking

import analytics.EventLogger
import events.AnalyticsEventBuilder

/**
 * Logs the events of the prompt to download the selected country's app.
 */
class PromptOtherTenantTracker(
    private val eventLogger: EventLogger,
) {
    fun track(event: PromptOtherTenantEvent) {
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("app_upgrade")
                .put("component_name", "prompt_other_tenant_download")
                .put("action", event.action)
                .build()
        )
    }
}
