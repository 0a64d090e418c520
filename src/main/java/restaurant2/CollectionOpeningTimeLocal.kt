package restaurant2

/**
 * When a restaurant next opens for collection, in local time.
 */
data class CollectionOpeningTimeLocal(
    val value: RestaurantOpeningDateTimeLocal,
)
