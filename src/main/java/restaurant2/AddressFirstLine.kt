package restaurant2

/**
 * Wraps the first line of a restaurant's address.
 */
data class AddressFirstLine(
    val value: String,
)
