/*
 * Wraps MenuViewModel.addItemsToBasket as a four-argument function object, so it can be passed
 * where a callback of that type is expected. invoke and addItems both forward every argument
 * unchanged to the view model.
 */
package app.menu.viewmodel

import app.menu.domain.BasketItem
import com.renvalio.menu.analytics.BasketActionOriginTracking

/** @suppress */
internal class AddItemsToBasketRef(private val receiver: MenuViewModel) :
    (List<BasketItem>, List<String>, List<String>, BasketActionOriginTracking) -> Unit {

    override fun invoke(
        basketItems: List<BasketItem>,
        itemIds: List<String>,
        selectionIds: List<String>,
        originTracking: BasketActionOriginTracking
    ) = addItems(basketItems, itemIds, selectionIds, originTracking)

    fun addItems(
        basketItems: List<BasketItem>,
        itemIds: List<String>,
        selectionIds: List<String>,
        originTracking: BasketActionOriginTracking
    ) = receiver.addItemsToBasket(basketItems, itemIds, selectionIds, originTracking)
}
