/*
 * Returns a copy of the success state with isUpdating set, typed as the general DisplayState.
 */
package exclusions

import app.alcohol.exclusion.DisplayState
import app.alcohol.exclusion.DisplayState.Success

class UpdatingStateMapper {
    fun withUpdating(
        successContent: Success,
        isUpdating: Boolean,
    ): DisplayState = successContent.copy(isUpdating = isUpdating)
}
