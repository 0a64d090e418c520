/*
 * Sends two analytics events for the theme-choice dialog through the injected EventLogger: one
 * when it is dismissed and one when an option is picked. Both events carry the same
 * component_name, component_type and dialog_type values, and only the select event adds the
 * caller's label as dialog_cta.
 */
package app.analytics

import analytics.EventLogger
import events.AnalyticsEventBuilder

class ChooseThemeAnalytics(
    private val eventLogger: EventLogger

) {

    fun trackDismiss() {
        eventLogger.log(
            AnalyticsEventBuilder
                .event("dialog_dismiss")
                .param("component_name", "chooseAppTheme")
                .param("component_type", "dialog")
                .param("dialog_type", "info")
                .param("dialog_action", "dismiss")
                .build()
        )
    }

    /**
     * The action text is passed on unchanged as dialog_cta and is not checked here.
     */
    fun trackSelect(action: String) {
        eventLogger.log(
            AnalyticsEventBuilder
                .event("dialog_select")
                .param("component_name", "chooseAppTheme")
                .param("component_type", "dialog")
                .param("dialog_type", "info")
                .param("dialog_action", "select")
                .param("dialog_cta", action)
                .build()
        )
    }
}
