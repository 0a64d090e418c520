package restaurant2

/**
 * The display title of a filter.
 */
data class FilterTitle(
    val value: String,
)
