/*
 * Passes the first enabled, selected item that differs from its backend selection, or is an
 * expired temporary exclusion, to the callback; if no item matches, nothing is called.
 */
package exclusions

import app.alcohol.exclusion.DisplayState.Success
import app.alcohol.exclusion.ExclusionState
import app.alcohol.exclusion.ExclusionState.TemporaryExcluded

class ChangedItemDispatcher {
    fun notifyFirstChangedItem(
        successContent: Success,
        actionForChangedItem: (ExclusionState) -> Unit,
    ) {
        successContent.items.list.firstOrNull {
            it.isEnabled &&
                it.isSelected &&
                (it.isSelected != it.isSelectedByBackend || it is TemporaryExcluded && it.isExclusionExpired)
        }?.let(actionForChangedItem)
    }
}
