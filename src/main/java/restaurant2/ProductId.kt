package restaurant2

/**
 * Wraps a product's id.
 */
data class ProductId(
    val value: String,
)
