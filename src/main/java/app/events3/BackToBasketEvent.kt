/*
 * Singleton app event with no payload, so every sender shares this one instance.
 */
package app.events3

object BackToBasketEvent : AppEvent()
