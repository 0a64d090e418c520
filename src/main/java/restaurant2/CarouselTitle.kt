package restaurant2

/**
 * Wraps a carousel's title.
 */
data class CarouselTitle(
    val value: String,
)
