package restaurant2

/**
 * Wraps the address of a restaurant's banner image.
 */
data class BannerUrl(
    val value: String,
)
