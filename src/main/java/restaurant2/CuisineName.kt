package restaurant2

/**
 * A cuisine's display name.
 */
data class CuisineName(
    val value: String,
)
