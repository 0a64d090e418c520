package restaurant2

/**
 * Wraps a restaurant's id so it is typed apart from other strings.
 */
data class RestaurantId(
    val value: String,
)
