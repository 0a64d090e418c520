/*
 * Logs a menu navigation with the restaurant id, subtotal and item count, then returns the current
 * basket snapshot with navigateToMenuScreen set to a true one-shot event.
 */
package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import app.livedata.SingleLiveEvent
import result.Result2
import result.ResultFactory

class NavigateToMenuUseCase(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {
    fun execute(): Result2<Unit, BravaNiaResult> {
        // Logging happens before the result is built, once per execute call.
        logMenuNavigation()
        return ResultFactory.success(
            BravaNiaResult(
                zalleFenQuery = zalleFenStateManager.basketState.zalleFenQuery,
                restaurant = zalleFenStateManager.basketState.restaurant,
                numberOfItems = zalleFenStateManager.basketState.numberOfItems,
                basketSubtotal = zalleFenStateManager.basketState.basketSubtotal,
                hide = zalleFenStateManager.basketState.hide,
                navigateToMenuScreen = SingleLiveEvent(true)
            )
        )
    }

    private fun logMenuNavigation() {
        zalleFenFinderEventLogger.logNavigatedToMenu(
            zalleFenStateManager.basketState.restaurant.restaurantId,
            zalleFenStateManager.basketState.basketSubtotal,
            zalleFenStateManager.basketState.numberOfItems
        )
    }
}
