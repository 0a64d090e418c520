/*
 * Single shared AppEvent instance with no data, matched by identity.
 */
package app.events3

object ClearBasketEvent : AppEvent()
