/*
 * Describes one filter by its id, label, the restaurant ids it matches, its group, its selection
 * state and the vertical reported to analytics.
 */
package filter.display

import analytics.AnalyticsValue
import restaurant2.Vertical2

data class Filter (
        val id: FilterId,

        val displayName: String,

        val restaurantIds: List<Long>,

        val group: Group,

        val isSelected: SelectionState,

        val verticalId: AnalyticsValue<Vertical2>
) {
    @JvmInline
    value class FilterId(val value: String)

    @JvmInline
    value class Group(val groupName: String)

    /**
     * Only Unselected carries a filter count, and that count may be null.
     */
    sealed interface SelectionState {
        object Selected : SelectionState
        data class Unselected(
            val filterCount: Int?
        ): SelectionState
    }
}
