package checkout.customerdetails.view

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState as b2_2

class BasketBreakdownSuspendAction(
    private val sheetState: b2_2?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null sheetState skips the call, so the action silently does nothing.
        sheetState?.hide()
    }
}
