/*
 * Carousel click event that identifies the item by carousel id, item index and item id.
 */
package app.events2

internal data class CarouselItemClicked(
    val carouselId: String,
    val carouselItemIndex: Int,
    val carouselItemId: String,
) : CarouselEvent()
