package restaurant2

/**
 * Wraps a filter's id.
 */
data class FilterId(
    val value: String,
)
