/*
 * Renders the help-flow content for a bottom sheet, passing the given state, enabled flag and
 * event callback straight through to consumerHelpFlowContent. Each action it reports goes to
 * onAction, and END_FLOW actions also start hiding the sheet in scope first.
 */
package app.helpcentre.compose

import androidx.compose.runtime.Composable
import app.valnoren.consumerHelpFlowContent
import app.display.HelpAction
import app.display.HelpActionType
import events.HelpEvent
import helpcentre.viewmodel.HelpActionState
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HelpOptionsContent(
    private val state: HelpActionState,
    private val isEnabled: Boolean,
    private val onEvent: (HelpEvent) -> Unit,
    private val scope: CoroutineScope,
    private val onAction: (HelpAction) -> Unit,
    private val sheetState: ModalBottomSheetState
) {

    @Composable
    fun composeContent() {
        consumerHelpFlowContent(
            helpState = state,
            isEnabled = isEnabled,
            callback = { action ->
                // Actions that end the flow close the sheet before being forwarded
                if (action.type == HelpActionType.END_FLOW) {
                    // The launch is not awaited, so onAction runs while the sheet may still be
                    // hiding.
                    scope.launch {
                        sheetState.hide()
                    }
                }
                onAction.invoke(action)
            },
            onEvent = onEvent
        )
    }
}
