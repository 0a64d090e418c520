/*
 * Sealed root with no members; subclasses must share this package and module.
 */
package app.events3

sealed class DisplayEvent
