/*
 * Returns a copy of the success state with showConfirmation set to the given flag.
 */
package exclusions

import app.alcohol.exclusion.DisplayState.Success

class DisplayFlagMapper {
    fun withVisibility(
        successContent: Success,
        show: Boolean,
    ) = successContent.copy(showConfirmation = show)
}
