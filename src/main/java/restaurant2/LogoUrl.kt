package restaurant2

/**
 * The address of a restaurant's logo image.
 */
data class LogoUrl(
    val value: String,
)
