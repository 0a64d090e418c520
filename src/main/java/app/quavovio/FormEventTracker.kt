/*
 * Sends form analytics events for screens. Each public method names one form action and funnels
 * into trackFormEvent, which writes a debug line and then logs one event named Form through
 * EventLogger. List arguments such as autofilled and changed fields are flattened by joinFields
 * into comma-separated strings before logging. Unlike ComponentFormTracker, the event name here is
 * fixed, and the action travels only in the form_action property along with the screen name.
 */
package app.quavovio

import analytics.EventLogger
import app.crashreport.DebugLog
import events.AnalyticsEventBuilder

class FormEventTracker(private val eventLogger: EventLogger) {
    fun trackStart(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>? = null
    ) {
        // joinFields returns null for a null or empty list. A list holding only nulls passes that
        // check and joins to an empty string, so listOf(null, null) gives "" while listOf("name",
        // null, "city") gives "name,city".
        trackFormEvent(
            screenName,
            formName,
            "start",
            null,
            joinFields(autofilledFields),
            null,
            null
        )
    }

    /**
     * formErrorType is passed unchanged as error_message. Only error, success and reset-email
     * events carry a conversationId.
     */
    fun trackFormError(
        screenName: String,
        formName: String,
        formErrorType: String,
        autofilledFields: List<String?>? = null,
        formChanges: List<String?>? = null,
        conversationId: String? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "error",
            formErrorType,
            joinFields(autofilledFields),
            joinFields(formChanges),
            conversationId
            )
    }

    /**
     * The inline-error field names are joined into the error_message slot, so listOf("email",
     * "zip") is sent as "email,zip".
     */
    fun trackInlineErrors(
        screenName: String,
        formName: String,
        formInlineErrorFields: List<String>,
        autofilledFields: List<String?>? = null,
        formChanges: List<String?>? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "inline_error",
            joinFields(formInlineErrorFields),
            joinFields(autofilledFields),
            joinFields(formChanges),
            null
        )
    }

    fun trackSubmit(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>? = null,
        formChanges: List<String?>? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "submit",
            null,
            joinFields(autofilledFields),
            joinFields(formChanges),
            null
        )
    }

    fun trackSuccess(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>? = null,
        formChanges: List<String?>? = null,
        conversationId: String? = null
    ) {
        trackFormEvent(
            screenName,
            formName,
            "success",
            null,
            joinFields(autofilledFields),
            joinFields(formChanges),
            conversationId
            )
    }

    /**
     * Unlike start, submit and success, the field lists here have no default, so callers must pass
     * them, even if as null.
     */
    fun trackAddressBookClick(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>?,
        formChanges: List<String?>?
    ) {
        trackFormEvent(
            screenName,
            formName,
            "click_address_book",
            null,
            joinFields(autofilledFields),
            joinFields(formChanges),
            null
        )
    }

    fun trackFormInteraction(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>?,
        formChanges: List<String?>?
    ) {
        trackFormEvent(
            screenName,
            formName,
            "interaction",
            null,
            joinFields(autofilledFields),
            joinFields(formChanges),
            null
        )
    }

    /**
     * This click event and the two that follow send only screen, form and action, with every
     * optional value null.
     */
    fun trackOpenEmailClick(
        screenName: String,
        formName: String
    ) {
        trackFormEvent(
            screenName,
            formName,
            "click_open_email",
            null,
            null,
            null,
            null
        )
    }

    fun trackRequestNewResetLinkClick(
        screenName: String,
        formName: String
    ) {
        trackFormEvent(
            screenName,
            formName,
            "click_request_new_reset_link",
            null,
            null,
            null,
            null
        )
    }

    fun trackWrongAccountClick(
        screenName: String,
        formName: String
    ) {
        trackFormEvent(
            screenName,
            formName,
            "click_wrong_account",
            null,
            null,
            null,
            null
        )
    }

    /**
     * Sends autofilled fields and a conversationId but never form changes.
     */
    fun trackResetEmailDispatched(
        screenName: String,
        formName: String,
        autofilledFields: List<String?>?,
        conversationId: String?
    ) {
        trackFormEvent(
            screenName,
            formName,
            "reset_email_dispatched",
            null,
            joinFields(autofilledFields),
            null,
            conversationId
        )
    }

    // Comma-joined fields, or null when there are none
    private fun joinFields(fields: List<String?>?): String? =
        if (fields.isNullOrEmpty()) null else fields.filterNotNull().joinToString(",")

    /**
     * Every public method ends here, passing arguments by position in the order screen, form,
     * action, error, autofill, changes, conversation, so a swapped argument would go unnoticed.
     * Adding a property means changing both the debug message and the builder chain.
     */
    private fun trackFormEvent(
        screenName: String,
        formName: String,
        formAction: String,
        errorMessage: String?,
        formAutofill: String?,
        formChanges: String?,
        conversationId: String?
    ) {
        DebugLog.log(
            FormTrackerTags.tag,
            "Firing trackFormEvent event. " +
                    "screenName: $screenName, " +
                    "form_name: $formName, " +
                    "form_action: $formAction, " +
                    "form_error: $errorMessage, " +
                    "form_autofill: $formAutofill, " +
                    "form_changes: $formChanges, " +
                    "conversationId: $conversationId"
        )
        // All seven values are put on the builder even when null, and the event name stays Form
        // for every action.
        eventLogger.logEvent(
            AnalyticsEventBuilder.create("Form")
                .put("screenName", screenName)
                .put("form_name", formName)
                .put("form_action", formAction)
                .put("error_message", errorMessage)
                .put("form_autofill", formAutofill)
                .put("form_changes", formChanges)
                .put("conversationId", conversationId)
                .build()
        )
    }
}
