/*
 * Produces a copy of a success state in which the item at the given item's type index is selected
 * and every other item is deselected.
 */
package exclusions

import app.alcohol.exclusion.DisplayState.Success
import app.alcohol.exclusion.ExclusionState
import utilities.compose.ImmutableList
import utilities.compose.wrapList

class ExclusionItemSelector {
    private fun applySelection(
        displayAlcoholExclusionItems: ImmutableList<ExclusionState>,
        position: Int,
    ): ImmutableList<ExclusionState> =
        displayAlcoholExclusionItems.list.mapIndexed { index, displayAlcoholExclusionItem ->
            when {
                // Slots are matched by list position, so this depends on the list order matching
                // getItemIndex. For example, selecting a TemporaryExcluded item sets index 1 to
                // true and indexes 0 and 2 to false. A position outside the list deselects
                // everything.
                index != position -> displayAlcoholExclusionItem.withSelected(false)
                else -> displayAlcoholExclusionItem.withSelected(true)
            }
        }.let {
            wrapList(it)
        }

    fun selectItem(displayAlcoholExclusionItem: ExclusionState, state: Success) = state.copy(
        items = applySelection(
            state.items,
            displayAlcoholExclusionItem.getItemIndex(),
        ),
    )
}
