package restaurant2

/**
 * A tag's display name.
 */
data class TagName(
    val value: String,
)
