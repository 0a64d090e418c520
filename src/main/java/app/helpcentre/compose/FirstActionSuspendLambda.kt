package app.helpcentre.compose

import androidx.compose.material.ModalBottomSheetState as b2_2

class FirstActionSuspendLambda(private val sheetState: b2_2) {

    /**
     * Suspends until sheetState.hide() returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
