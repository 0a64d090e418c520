/*
 * Logs a basket-opened event, then returns the current basket snapshot with openBasketBottomSheet
 * set to a true one-shot event and the other two flags false.
 */
package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import app.livedata.SingleLiveEvent
import result.Result2
import result.ResultFactory

class OpenBasketBottomSheetUseCase(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {

    fun execute(): Result2<Unit, BravaNiaResult> {
        logOpenBottomSheet()
        return ResultFactory.success(
            BravaNiaResult(
                zalleFenStateManager.basketState.zalleFenQuery,
                zalleFenStateManager.basketState.restaurant,
                zalleFenStateManager.basketState.numberOfItems,
                zalleFenStateManager.basketState.basketSubtotal,
                zalleFenStateManager.basketState.hide,
                openBasketBottomSheet = SingleLiveEvent(true)
            )
        )
    }

    /**
     * Logs the restaurant id, subtotal and item count in that order, matching the argument order
     * of the other use cases' log calls.
     */
    private fun logOpenBottomSheet() {
        zalleFenFinderEventLogger.logBasketOpened(
            zalleFenStateManager.basketState.restaurant.restaurantId,
            zalleFenStateManager.basketState.basketSubtotal,
            zalleFenStateManager.basketState.numberOfItems
        )
    }
}
