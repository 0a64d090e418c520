package restaurant2

/**
 * When collection next opens, in the restaurant's local time.
 */
data class CollectionOpeningTimeLocal(
    val value: RestaurantOpeningDateTimeLocal,
)
