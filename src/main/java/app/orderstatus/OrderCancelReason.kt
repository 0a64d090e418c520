package app.orderstatus

/**
 * Why an order was cancelled, read from the status reason the backend sends with a cancelled order.
 */
enum class OrderCancelReason(val value: String) {
    CUSTOMER_ABSENT("CustomerAbsent"),
    CUSTOMER_CANCELED("CustomerCanceled"),
    CUSTOMER_DECLINED("CustomerDeclined"),
    CUSTOMER_UNREACHABLE("CustomerUnreachable"),
    DRIVER_ASSIGNMENT_DELAYED("DriverAssignmentDelayed"),
    DRIVER_UNAVAILABLE("DriverUnavailable"),
    RESTAURANT_BUSY("RestaurantBusy"),
    RESTAURANT_CANCELED("RestaurantCanceled"),
    RESTAURANT_DECLINED("RestaurantDeclined"),
    RESTAURANT_REJECTED("RestaurantRejected"),
    SYSTEM_CANCELED("SystemCanceled"),
    UNKNOWN("Unknown");

    companion object {
        /** UNKNOWN for a missing or unlisted reason. */
        fun fromValue(value: String?): OrderCancelReason =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
