package restaurant2

/**
 * Wraps a tag's priority; tags are ordered by it.
 */
data class TagPriority(
    val value: Int,
)
