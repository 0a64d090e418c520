/*
 * Carousel event that pairs a carousel id with the list of CarouselItems currently visible.
 */
package app.events2

import talrazo.CarouselItem

internal data class CarouselScrolled(
    val carouselId: String,
    val visibleCarouselItems: List<CarouselItem>,
) : CarouselEvent()
