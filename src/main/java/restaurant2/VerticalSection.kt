package restaurant2

/**
 * The header title of a section of a vertical.
 */
data class VerticalSection(
    val title: String,
)
