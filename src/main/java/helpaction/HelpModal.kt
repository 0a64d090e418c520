package helpaction

import app.display.Data
import app.display.FlowScreen
import app.display.HelpAction
import app.display.StepResponse
import steps.FlowStepResponse

/**
 * A dialog that an OpenModal action opens, keyed by the action's payload: a text-and-actions step
 * of the customisation, which the flow sheet shows as it shows any such step.
 */
data class HelpModal(
    val header: String,
    val title: String,
    val body: List<String>,
    val actions: List<HelpAction>,
    val closeButton: HelpAction?,
) {
    /** The modal as the step that the flow sheet (ConsumerHelpApiFlowFragment.newInstanceWithStep) shows. */
    fun toFlowStep(key: String) = FlowStepResponse(
        stepName = key,
        stepResponse = StepResponse(
            id = key,
            type = FlowScreen.TEXT_AND_ACTIONS,
            data = Data(
                header = header, title = title, body = body, _dueDateHeader = null, actions = actions,
                _issueOptionActions = null, _issueOptionCategories = null, foodSafetyAction = null,
                leaveReviewAction = null, callRestaurantAction = null, items = emptyList(), headerIcon = null,
                closeButton = closeButton, quitFlowAction = null, event = null, dueDate = null, newDueDate = null,
                message = null, messageHeader = null, footerBanner = null, refundAmountHeader = null,
                refundAmountTitle = null, refundAmount = null, _experimentEvents = null, _additionalContext = null,
                dueDateRange = null, newDueDateRange = null, inputs = null,
            ),
        ),
    )
}
