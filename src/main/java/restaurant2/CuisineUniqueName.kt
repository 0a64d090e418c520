package restaurant2

/**
 * A cuisine's unique name, as used in filters.
 */
data class CuisineUniqueName(
    val value: String,
)
