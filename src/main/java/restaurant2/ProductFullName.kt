package restaurant2

/**
 * Wraps a product's full name as the text search returns it.
 */
data class ProductFullName(
    val value: String,
)
