package orders

/**
 * The status of an order as the order API names it.
 */
enum class OrderStatus(val value: String) {
    DELIVERED("Delivered"),
    COMPLETED("Completed"),
    ASSUMED_COMPLETED("AssumedCompleted"),
    CANCELED("Cancelled"),
    DECLINED("Declined"),
    ON_ITS_WAY("OnItsWay"),
    AWAITING_PAYMENT("AwaitingPayment"),
    ORDER_READY("OrderReady"),
    DRIVER_ASSIGNED("DriverAssigned"),
    DRIVER_AT_RESTAURANT("DriverAtRestaurant"),
    ACCEPTED("Accepted"),
    PROCESSING("Processing"),
    PRE_ORDER_PENDING("PreOrderPending"),
    DUE_DATE_CHANGED("DueDateChanged"),
    DUE_DATE_DELAYED("DueDateDelayed"),
    ASSIGNING_DRIVER("AssigningDriver"),
    DRIVER_AT_CUSTOMER("DriverAtCustomer"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * Matches the name case-insensitively; anything else is UNKNOWN.
         */
        fun from(value: String): OrderStatus =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
