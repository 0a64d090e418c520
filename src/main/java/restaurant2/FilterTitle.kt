package restaurant2

/**
 * Wraps a filter's display title.
 */
data class FilterTitle(
    val value: String,
)
