package helpaction

import actions.ActionListenerHandler
import app.display.ButtonEvent
import com.renvalio.helpcentre.model.consumerhelp.ActionType

/**
 * One button of the help centre: its label, what it does ([type] with its [payload]) and the
 * analytics event sent when it is clicked.
 */
data class HelpAction(
    val label: String,
    val type: ActionType,
    val payload: String = "",
    val eventData: ButtonEvent? = null,
) {
    companion object {
        fun perform(actionListenerHandler: ActionListenerHandler, action: HelpAction) {
            actionListenerHandler.onAction(action)
        }
    }
}
