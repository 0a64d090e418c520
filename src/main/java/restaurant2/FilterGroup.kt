package restaurant2

/**
 * The group a filter belongs to; empty when it has none.
 */
data class FilterGroup(
    val value: String,
)
