/*
 * Closed set of two states: a data-free Hidden singleton, or Visible, whose hasError defaults to
 * false.
 */
package app.menu.domain

sealed interface VisibilityState {
    object Hidden : VisibilityState
    data class Visible(
        val isChecked: Boolean,
        val discountValue: Double,
        val hasError: Boolean = false
    ) : VisibilityState
}
