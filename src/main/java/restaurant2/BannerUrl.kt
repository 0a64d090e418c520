package restaurant2

/**
 * The address of a restaurant's banner image.
 */
data class BannerUrl(
    val value: String,
)
