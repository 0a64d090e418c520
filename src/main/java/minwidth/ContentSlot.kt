/*
 * Slot keys that keep the main and alternate subcompositions apart.
 */
package minwidth

internal enum class ContentSlot { MainContent, Alternate }
