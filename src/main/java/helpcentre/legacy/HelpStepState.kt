/*
 * Either nothing to show, or one help step response to show.
 */
package helpcentre.legacy

import app.display.StepResponse

sealed class HelpStepState {
    object Empty : HelpStepState()
    data class Show(val stepResponse: StepResponse) : HelpStepState()
}
