/*
 * Singleton without fields, extending OrderEvent rather than AppEvent directly.
 */
package app.events3

object CloseEvent : OrderEvent()
