/*
 * Sealed base for these events, so every subclass must share this package and module.
 */
package gw

sealed class CustomerDetailsEvent
