package restaurant2

/**
 * The full name of a dish matched by a text search.
 */
data class ProductFullName(
    val value: String,
)
