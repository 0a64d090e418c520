package app.helpcentre.compose

import androidx.compose.material.ModalBottomSheetState as b2_2

class SecondActionSuspendLambda(private val sheetState: b2_2) {

    /**
     * Suspends until sheetState.show() returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.show()
    }
}
