/*
 * Sealed root for order events, whose direct subclasses must live in this package and module.
 */
package app.events3

sealed class OrderEvent
