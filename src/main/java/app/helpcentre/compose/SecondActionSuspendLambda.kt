package app.helpcentre.compose

import androidx.compose.material.ModalBottomSheetState
class SecondActionSuspendLambda(private val sheetState: ModalBottomSheetState) {

    /**
     * Suspends until sheetState.show() returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.show()
    }
}
