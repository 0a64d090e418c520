/*
 * Sends the first changed item to one of two callbacks: a newly selected NotExcluded item needs no
 * confirmation, while any other changed item, or an expired temporary exclusion, requires
 * confirmation.
 */
package exclusions

import app.alcohol.exclusion.DisplayState.Success
import app.alcohol.exclusion.ExclusionState
import app.alcohol.exclusion.ExclusionState.NotExcluded
import app.alcohol.exclusion.ExclusionState.TemporaryExcluded

class ConfirmationDispatcher {
    fun dispatchConfirmation(
        successContent: Success,
        requireConfirmationAction: (ExclusionState) -> Unit,
        noConfirmationAction: (ExclusionState) -> Unit,
    ) {
        successContent.items.list.firstOrNull {
            it.isEnabled &&
                it.isSelected &&
                it.isSelected != it.isSelectedByBackend &&
                it is NotExcluded
        }?.run {
            noConfirmationAction(this)
        } ?: successContent.items.list.firstOrNull {
            it.isEnabled &&
                it.isSelected &&
                (it.isSelected != it.isSelectedByBackend || it is TemporaryExcluded && it.isExclusionExpired)
        }?.run {
            requireConfirmationAction(this)
        }
    }
}
