package restaurant2

/**
 * The title of a layout of the search page.
 */
data class LayoutTitle(
    val value: String,
)
