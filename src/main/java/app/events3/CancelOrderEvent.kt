/*
 * Stateless singleton that is one of the fixed subtypes of the sealed OrderEvent.
 */
package app.events3

object CancelOrderEvent : OrderEvent()
