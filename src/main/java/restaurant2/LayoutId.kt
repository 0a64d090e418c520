package restaurant2

/**
 * The id of a layout of the search page.
 */
data class LayoutId(
    val value: String,
)
