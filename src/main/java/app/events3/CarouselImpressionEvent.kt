package app.events3

import app.carousel2.CarouselItem

/**
 * A carousel item was seen; id is the item's id for the tracker.
 */
data class CarouselImpressionEvent(
    val item: CarouselItem,
    val id: String
) : AppEvent()
