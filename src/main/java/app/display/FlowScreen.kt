/*
 * Names the screen types a help flow can show, each mapped from its JSON string by Gson's
 * SerializedName.
 */
package app.display

import com.google.gson.annotations.SerializedName

enum class FlowScreen {
    /**
     * Both the primary and alternate strings parse to this constant, but Gson writes back only the
     * primary name.
     */
    @SerializedName(value = "BadItemIssueSelection", alternate = ["BadItemCategoryIssueSelection"])
    BAD_ITEM_ISSUE_SELECTION,

    @SerializedName("CompensationMethodSelection")
    COMPENSATION_METHOD_SELECTION,

    @SerializedName("CompensationSummarySelection")
    COMPENSATION_SUMMARY_SELECTION,

    @SerializedName("InputAndActions")
    INPUT_AND_ACTIONS,

    @SerializedName("ItemSelection")
    ITEM_SELECTION,

    /**
     * The JSON name differs from the constant name, so search by the string when tracing data.
     */
    @SerializedName("ItemSelectionWithSubItems")
    MEAL_DEAL_ITEM_SELECTION,

    @SerializedName("LateOrderUpdateReceived")
    LATE_ORDER_UPDATE_RECEIVED,

    @SerializedName("OrderStatusCheck")
    ORDER_STATUS_CHECK,

    @SerializedName("RequestCsat")
    REQUEST_CSAT,

    @SerializedName("TextAndActions")
    TEXT_AND_ACTIONS,
}
