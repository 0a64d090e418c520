/*
 * Holds the data payload of a flow step as read by Gson, with each property bound to a JSON key
 * through SerializedName. Several optional lists and one map are kept private and read through
 * getters that turn a missing value into an empty collection, so callers never handle null for
 * them. The header icon is stored but not exposed.
 */
package app.display

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * The private backing fields are named differently from their JSON keys, but each public getter
 * below carries its key's name, for example _issueOptionCategories is read as
 * categorisedHelpActions.
 */
data class Data(
    @SerializedName("header")
    val header: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: List<String>?,
    @SerializedName("dueDateHeader")
    private val _dueDateHeader: List<String>?,
    @SerializedName("actions")
    val actions: List<HelpAction>,
    @SerializedName("issueOptionActions")
    private val _issueOptionActions: List<HelpAction>?,
    @SerializedName("categorisedHelpActions")
    private val _issueOptionCategories: List<IssueOptionCategory>?,
    @SerializedName("foodSafetyAction")
    val foodSafetyAction: HelpAction?,
    @SerializedName("leaveReviewAction")
    val leaveReviewAction: HelpAction?,
    @SerializedName("callRestaurantAction")
    val callRestaurantAction: HelpAction?,
    @SerializedName("items")
    val items: List<Item>,
    @SerializedName("headerIcon")
    private val headerIcon: HeaderIcon?,
    @SerializedName("closeButton")
    val closeButton: HelpAction?,
    @SerializedName("quitFlowAction")
    val quitFlowAction: HelpAction?,
    @SerializedName("event")
    val event: Event?,
    @SerializedName("dueDate")
    val dueDate: ZonedDateTime?,
    @SerializedName("newDueDate")
    val newDueDate: ZonedDateTime?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("messageHeader")
    val messageHeader: String?,
    @SerializedName("footerBanner")
    val footerBanner: Banner?,
    @SerializedName("refundAmountHeader")
    val refundAmountHeader: String?,
    @SerializedName("refundAmountTitle")
    val refundAmountTitle: String?,
    @SerializedName("refundAmount")
    val refundAmount: String?,
    @SerializedName("experimentEvents")
    private val _experimentEvents: List<Experiment>?,
    @SerializedName("additionalContextControl")
    private val _additionalContext: Map<String, String>?,
    @SerializedName("dueDateRange")
    val dueDateRange: DueDateRange?,
    @SerializedName("newDueDateRange")
    val newDueDateRange: DueDateRange?,
    @SerializedName("inputs")
    val inputs: List<FormInput>?
) {
    // Computed on every read: if the dueDateHeader key is absent or null, callers get an empty
    // list.
    val dueDateHeader: List<String> get() = _dueDateHeader.orEmpty()

    val experimentEvents: List<Experiment> get() = _experimentEvents.orEmpty()

    val issueOptionActions: List<HelpAction> get() =
        _issueOptionActions.orEmpty()

    val categorisedHelpActions: List<IssueOptionCategory> get() =
        _issueOptionCategories.orEmpty()

    // An absent additionalContextControl key likewise yields an empty map, never null.
    val additionalContextControl: Map<String, String> get() =
        _additionalContext.orEmpty()

    // Always null, whatever headerIcon holds.
    fun getHeaderIcon(): HeaderIcon? = null
}
