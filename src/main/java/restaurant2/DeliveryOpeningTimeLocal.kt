package restaurant2

/**
 * When a restaurant next opens for delivery, in local time.
 */
data class DeliveryOpeningTimeLocal(
    val value: RestaurantOpeningDateTimeLocal,
)
