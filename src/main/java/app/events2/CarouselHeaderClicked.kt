/*
 * A search event carrying the id of the carousel whose header was tapped.
 */
package app.events2

internal data class CarouselHeaderClicked(val carouselId: String) : SearchEvent()
