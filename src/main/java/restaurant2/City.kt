package restaurant2

/**
 * Wraps the city line of a restaurant's address.
 */
data class City(
    val value: String,
)
