package restaurant2

/**
 * The city line of a restaurant's address.
 */
data class City(
    val value: String,
)
