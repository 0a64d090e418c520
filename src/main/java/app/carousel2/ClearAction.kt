/*
 * Stateless singleton action that makes CarouselTracker forget every item id it has seen.
 */
package app.carousel2

object ClearAction : CarouselAction()
