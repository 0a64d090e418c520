/*
 * Renders an order selector with a label from a string resource, passing the given state through
 * to OrderSelector. Every UiAction it reports is forwarded to onUiAction, and any action other
 * than UiAction.None first launches a hide of the bottom sheet in scope.
 */
package app.helpcentre.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.ModalBottomSheetState
import orders.OrderSelector
import orders.SelectOrderState
import orders.UiAction
import resources.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectOrderContent(
    private val state: SelectOrderState,
    private val scope: CoroutineScope,
    private val onUiAction: (UiAction) -> Unit,
    private val sheetState: ModalBottomSheetState
) {

    @Composable
    fun composeContent() {
        OrderSelector(
            state = state,
            label = stringResource(id = R.string.label_select_an_order),
            errorTestTag = "viewModel.orderId",
            onUiAction = { action ->
                // Any action other than None closes the sheet before it is forwarded
                if (action != UiAction.None) {
                    // The hide is launched but not awaited, so onUiAction is called before the
                    // sheet has finished closing.
                    scope.launch {
                        sheetState.hide()
                    }
                }
                onUiAction.invoke(action)
            }
        )
    }
}
