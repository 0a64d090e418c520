package restaurant2

/**
 * When delivery next opens, in the restaurant's local time.
 */
data class DeliveryOpeningTimeLocal(
    val value: RestaurantOpeningDateTimeLocal,
)
