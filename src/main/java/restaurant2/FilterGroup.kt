package restaurant2

/**
 * Wraps the name of the group a filter belongs to.
 */
data class FilterGroup(
    val value: String,
)
