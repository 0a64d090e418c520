package restaurant2

/**
 * The title of a carousel.
 */
data class CarouselTitle(
    val value: String,
)
