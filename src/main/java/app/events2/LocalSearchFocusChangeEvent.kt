/*
 * A search event reporting whether the local search box has focus.
 */
package app.events2

internal data class LocalSearchFocusChangeEvent(val hasFocus: Boolean) : SearchEvent()
