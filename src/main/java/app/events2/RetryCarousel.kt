/*
 * Search event object with no fields; every emission is the same instance.
 */
package app.events2

internal object RetryCarousel : SearchEvent()
