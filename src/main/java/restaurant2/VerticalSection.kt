package restaurant2

/**
 * Wraps the title of a section within a vertical.
 */
data class VerticalSection(
    val value: String,
)
