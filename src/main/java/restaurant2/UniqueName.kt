package restaurant2

/**
 * Wraps a restaurant's unique (SEO) name.
 */
data class UniqueName(
    val value: String,
)
