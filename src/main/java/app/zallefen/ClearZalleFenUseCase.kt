/*
 * Clears the active basket. It logs the clear with the current restaurant, subtotal and item
 * count, sends every basket product id to the repository for removal, and then returns a snapshot
 * of the state manager's basket with no event flag set.
 */
package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import app.basket.ZalleFenRepository
import result.Result2
import result.ResultFactory

class ClearZalleFenUseCase(
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {
    suspend fun execute(): Result2<Unit, BravaNiaResult> {
        // Logging runs first, so the logged subtotal and count come from the state as it was
        // before the remote call.
        logClearEvent()
        clearRemoteBasket()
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

    private suspend fun clearRemoteBasket() {
        // collect the product ids of all deals and products in the active basket
        val deals =
            zalleFenStateManager.basketState.deals.map {
                it.basketProductIds
            }.flatten()
        val products = zalleFenStateManager.basketState.products.map {
            it.basketProductIds
        }.flatten()
        // Product ids go in the first argument and deal ids in the second; an empty basket passes
        // two empty lists.
        zalleFenRepository.removeUnavailableProducts(products, deals)
    }

    private fun logClearEvent() {
        zalleFenFinderEventLogger.logBasketCleared(
            zalleFenStateManager.basketState.restaurant.restaurantId,
            zalleFenStateManager.basketState.basketSubtotal,
            zalleFenStateManager.basketState.numberOfItems
        )
    }
}
