/*
 * Enumerates order statuses, each tied to its JSON string twice: SerializedName for Gson parsing
 * and value for lookup through fromValue. Both copies must be kept identical when adding or
 * renaming a status, or Gson and fromValue will disagree.
 */
package app.display

import com.google.gson.annotations.SerializedName

enum class OrderStatus(val value: String) {
    @SerializedName("AwaitingPayment")
    AWAITING_PAYMENT("AwaitingPayment"),

    @SerializedName("Processing")
    PROCESSING("Processing"),

    @SerializedName("Completed")
    COMPLETED("Completed"),

    @SerializedName("Canceled")
    CANCELED("Canceled"),

    @SerializedName("Declined")
    DECLINED("Declined"),

    @SerializedName("Accepted")
    ACCEPTED("Accepted"),

    @SerializedName("OnItsWay")
    ON_ITS_WAY("OnItsWay"),

    @SerializedName("OrderReady")
    ORDER_READY("OrderReady"),

    @SerializedName("DueDateChanged")
    DUE_DATE_CHANGED("DueDateChanged"),

    @SerializedName("DueDateDelayed")
    DUE_DATE_DELAYED("DueDateDelayed"),

    @SerializedName("Delivered")
    DELIVERED("Delivered"),

    @SerializedName("PreOrderPending")
    PRE_ORDER_PENDING("PreOrderPending"),

    @SerializedName("AssumedCompleted")
    ASSUMED_COMPLETED("AssumedCompleted"),

    @SerializedName("AssigningDriver")
    ASSIGNING_DRIVER("AssigningDriver"),

    @SerializedName("DriverAssigned")
    DRIVER_ASSIGNED("DriverAssigned"),

    @SerializedName("DriverAtRestaurant")
    DRIVER_AT_RESTAURANT("DriverAtRestaurant"),

    @SerializedName("DriverAtCustomer")
    DRIVER_AT_CUSTOMER("DriverAtCustomer"),

    /**
     * UNKNOWN is the fallback fromValue returns, and it also has its own JSON name.
     */
    @SerializedName("Unknown")
    UNKNOWN("Unknown"),
    /**
     * The semicolon ends the constant list so the companion object can follow.
     */
    ;

    /**
     * fromValue scans entries in declaration order and compares value exactly, so case matters:
     * "Completed" gives COMPLETED, while "completed" gives UNKNOWN.
     */
    companion object {
        /** A status string not listed here (or null) is UNKNOWN. */
        fun fromValue(value: String?): OrderStatus = entries.firstOrNull { it.value == value } ?: UNKNOWN

        /**
         * An alias that passes its argument straight to fromValue.
         */
        fun from(value: String?): OrderStatus = fromValue(value)
    }
}
