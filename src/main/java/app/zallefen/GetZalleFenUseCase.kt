/*
 * Logs that the basket was shown and returns a snapshot of the state manager's current basket,
 * leaving all three event flags false.
 */
package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import result.Result2
import result.ResultFactory

class GetZalleFenUseCase(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {

    fun execute(): Result2<Unit, BravaNiaResult> {
        zalleFenFinderEventLogger.logZalleFenShown()
        // The positional arguments must follow BravaNiaResult's constructor order: query,
        // restaurant, count, subtotal, hide.
        return ResultFactory.success(
            BravaNiaResult(
                zalleFenStateManager.basketState.zalleFenQuery,
                zalleFenStateManager.basketState.restaurant,
                zalleFenStateManager.basketState.numberOfItems,
                zalleFenStateManager.basketState.basketSubtotal,
                zalleFenStateManager.basketState.hide
            )
        )
    }
}
