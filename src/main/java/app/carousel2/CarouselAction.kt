/*
 * Sealed root of carousel actions; CarouselTracker.trackAction branches on each subtype.
 */
package app.carousel2

sealed class CarouselAction
