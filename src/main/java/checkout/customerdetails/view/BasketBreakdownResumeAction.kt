/*
 * A suspending action that shows the given modal bottom sheet and does nothing when the sheet
 * state is null.
 */
package checkout.customerdetails.view

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
class BasketBreakdownResumeAction(
    private val sheetState: ModalBottomSheetState?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState?.show()
    }
}
