package restaurant2

/**
 * The postcode of a restaurant's address.
 */
data class PostalCode(
    val value: String,
)
