package restaurant2

/**
 * A tag's priority; the tag with the highest one is shown first.
 */
data class TagPriority(
    val value: Int,
)
