package app.helpcentre.compose

import androidx.compose.material.ModalBottomSheetState
class FirstActionSuspendLambda(private val sheetState: ModalBottomSheetState) {

    /**
     * Suspends until sheetState.hide() returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
