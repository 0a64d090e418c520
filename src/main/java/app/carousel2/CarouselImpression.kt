package app.carousel2

/**
 * The carousel items on screen, leading item first. The first impression after a ClearAction logs
 * them all; later ones log only the leading item.
 */
data class CarouselImpression(val items: List<CarouselItem>) : CarouselAction()
