package restaurant2

/**
 * A restaurant's unique (SEO) name.
 */
data class UniqueName(
    val value: String,
)
