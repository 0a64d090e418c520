/*
 * Singleton OrderEvent with no fields, so handlers can match it by identity.
 */
package app.events3

object CloseOrderEvent : OrderEvent()
