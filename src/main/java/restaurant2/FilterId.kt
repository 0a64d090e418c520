package restaurant2

/**
 * The unique name of a filter.
 */
data class FilterId(
    val value: String,
)
