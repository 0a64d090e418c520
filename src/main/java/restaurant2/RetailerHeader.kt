package restaurant2

/**
 * Wraps the header text shown above a vertical's retailers.
 */
data class RetailerHeader(
    val value: String,
)
