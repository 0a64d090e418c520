/*
 * Pairs one filter's id and label with its current selection state for display.
 */
package filter.display

data class DisplayFilter(
    val id: Filter.FilterId,
    val displayName: String,
    val isSelected: Filter.SelectionState,
)
