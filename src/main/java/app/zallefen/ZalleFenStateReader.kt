package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import result.Result2
import result.ResultFactory

class ZalleFenStateReader constructor(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {
    private fun logBasketState() {
        with(zalleFenStateManager) {
            zalleFenFinderEventLogger.logBasket(
                state().restaurant.restaurantId,
                state().basketSubtotal,
                state().numberOfItems
            )
        }
    }

    fun getBasketState(): Result2<Unit, BravaNiaResult> {
        // A non-empty stored state is logged. An empty one is not logged and instead marks the
        // basket as updated, a flag that ZalleFenEventHandler resets on its next success.
        if (zalleFenStateManager.state().numberOfItems > 0) logBasketState()
        else zalleFenStateManager.setBasketUpdated(true)
        return with(zalleFenStateManager.state()) {
            ResultFactory.success(
                BravaNiaResult(
                    zalleFenQuery = zalleFenQuery,
                    restaurant = restaurant,
                    numberOfItems = numberOfItems,
                    basketSubtotal = basketSubtotal,
                    hide = hide
                )
            )
        }
    }
}
