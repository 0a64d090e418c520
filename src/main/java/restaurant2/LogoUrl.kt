package restaurant2

/**
 * Wraps the address of a restaurant's logo.
 */
data class LogoUrl(
    val value: String,
)
