/*
 * Singleton display event with no payload, unlike AddToBasketEvent, which carries data.
 */
package app.events3

object RetryEvent : DisplayEvent()
