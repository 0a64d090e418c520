package restaurant2

/**
 * A restaurant's display name.
 */
data class RestaurantName(
    val value: String,
)
