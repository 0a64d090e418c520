package restaurant2

/**
 * Wraps a layout's title.
 */
data class LayoutTitle(
    val value: String,
)
