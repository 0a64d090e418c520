package restaurant2

/**
 * Wraps a restaurant's display name.
 */
data class RestaurantName(
    val value: String,
)
