/*
 * Singleton OrderEvent subtype with no fields, matchable by identity.
 */
package app.events3

object ExitOrderEvent : OrderEvent()
