package restaurant2

/**
 * The header title of a vertical.
 */
data class RetailerHeader(
    val value: String,
)
