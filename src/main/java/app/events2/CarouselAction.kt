package app.events2

/**
 * Wraps a carousel event so it can travel through the search event stream.
 */
internal data class CarouselAction(val carouselEvent: CarouselEvent) : SearchEvent()
