/*
 * Sends analytics for form components. Each public method fixes a form action and hands off to
 * trackComponentEvent, which writes a debug log line and then logs one event through EventLogger.
 * The event type passed in is always Form, so every event name is form_ plus the action and
 * component_type is always Form.
 */
package app.quavovio

import analytics.EventLogger
import app.crashreport.DebugLog
import events.AnalyticsEventBuilder

/**
 * Tracks component form events; the event name is built from the event type and the form action.
 */
class ComponentFormTracker(
    private val eventLogger: EventLogger
) {
    fun trackComponentView(formName: String) {
        trackComponentEvent(formName, "view", null, null)
    }

    fun trackComponentSubmit(formName: String) {
        trackComponentEvent(formName, "submit", null, null)
    }

    /**
     * The error action is the only one that fills error_message, taking formErrorType as it is;
     * view and submit pass null for both optional values.
     */
    fun trackComponentError(formName: String, formErrorType: String, conversationId: String? = null) {
        trackComponentEvent(formName, "error", formErrorType, conversationId)
    }

    fun trackComponentSuccess(formName: String, conversationId: String? = null) {
        trackComponentEvent(formName, "success", null, conversationId)
    }

    private fun trackComponentEvent(
        componentName: String,
        formAction: String,
        errorMessage: String?,
        conversationId: String?
    ) {
        val eventName = buildEventName("Form", formAction)
        DebugLog.log(
            ComponentTrackerTags.tag,
            "Firing trackFormEvent event. " +
                    "Event: $eventName, " +
                    "component_name: $componentName, " +
                    "component_type : Form" +
                    "form_action: $formAction, " +
                    "error_message: $errorMessage, " +
                    "conversationId: $conversationId"
        )
        // Both optional values are put on the builder even when null, next to the fixed
        // component_type of Form.
        eventLogger.logEvent(
            AnalyticsEventBuilder.create(eventName)
                .put("component_type", "Form")
                .put("component_name", componentName)
                .put("form_action", formAction)
                .put("error_message", errorMessage)
                .put("conversationId", conversationId)
                .build()
        )
    }

    /**
     * Builds event name following pattern: {event_type}_{event_action}
     * Examples: "form_submit", "form_success", "form_error", "form_view"
     */
    private fun buildEventName(eventType: String, eventAction: String): String {
        // Only the type is lowercased and the action is used as given, so Form with error yields
        // form_error.
        return "${eventType.lowercase()}_$eventAction"
    }
}
