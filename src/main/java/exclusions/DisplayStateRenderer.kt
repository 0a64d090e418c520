/*
 * Calls actionForSuccessContent when the state is a Success and actionForElse otherwise;
 * actionForElse does nothing by default.
 */
package exclusions

import app.alcohol.exclusion.DisplayState
import app.alcohol.exclusion.DisplayState.Success

class DisplayStateRenderer {
    fun render(
        displayState: DisplayState,
        actionForElse: (DisplayState) -> Unit = {},
        actionForSuccessContent: (Success) -> Unit,
    ) {
        if (displayState is Success) {
            actionForSuccessContent(displayState)
        } else {
            actionForElse(displayState)
        }
    }
}
