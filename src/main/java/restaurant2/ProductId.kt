package restaurant2

/**
 * The id of a dish matched by a text search.
 */
data class ProductId(
    val value: String,
)
