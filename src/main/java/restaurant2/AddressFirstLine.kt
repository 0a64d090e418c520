package restaurant2

/**
 * The first line of a restaurant's address.
 */
data class AddressFirstLine(
    val value: String,
)
