package app.helpcentre.compose

import m1.b2_2

class FirstActionSuspendLambda(private val sheetState: b2_2) {

    /**
     * Suspends until sheetState.j() returns, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        sheetState.j()
    }
}
