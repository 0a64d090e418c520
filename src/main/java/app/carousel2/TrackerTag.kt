/*
 * Log tag for CarouselScrollTracker's DebugLog calls, taken from its simple class name.
 */
package app.carousel2

val tag = CarouselScrollTracker::class.java.simpleName
