package restaurant2

/**
 * Wraps the postcode of a restaurant's address.
 */
data class PostalCode(
    val value: String,
)
