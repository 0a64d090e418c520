/*
 * A search event carrying the restaurant2 Vertical2 value that was selected.
 */
package app.events2

internal data class VerticalSelected(val vertical: restaurant2.Vertical2) : SearchEvent()
