/*
 * Carousel event with no payload; a single shared instance serves every emission.
 */
package app.events2

internal object CarouselStarted : CarouselEvent()
