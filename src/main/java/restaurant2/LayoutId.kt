package restaurant2

/**
 * Wraps a layout's id.
 */
data class LayoutId(
    val value: String,
)
