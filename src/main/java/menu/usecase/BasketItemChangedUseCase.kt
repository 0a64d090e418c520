/*
 * Handles edits to basket items. A removal cancels any pending update and goes straight to the
 * removal callback. An update first patches the matching entry in the displayed basket, so the
 * screen changes at once. After a 300 ms delay, it maps the display item to a domain BasketItem
 * and passes it to the update callback. The single job field is shared across calls, so each new
 * event cancels the previous pending update.
 */
package menu.usecase

import androidx.lifecycle.MutableLiveData
import app.crosssell.DisplayItemMapper
import app.events3.BasketItemEvent
import app.events3.BasketItemRemoveEvent
import app.events3.BasketItemUpdateEvent
import app.menu.domain.BasketItem
import app.res.copyAndMutate
import com.renvalio.menu.analytics.BasketActionOriginTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.display.DisplayBasket
import menu.display.DisplayBasketItem2

class BasketItemChangedUseCase(
    private val basketChangesMapper: DisplayItemMapper,
) {
    data class Params(
        val event: BasketItemEvent,
        val coroutineScope: CoroutineScope,
        val displayBasketData: MutableLiveData<DisplayBasket>,
        val removeItem: (rm: BasketItemRemoveEvent) -> Unit,
        val updateItem: (
            basketItem: BasketItem,
            productId: String,
            productName: String,
            isComplex: Boolean,
            isDeal: Boolean,
            basketActionOriginTracking: BasketActionOriginTracking
        ) -> Unit
    )

    /**
     * Holds the pending delayed update. It is replaced on every update event and cancelled on
     * every event.
     */
    private var job: Job? = null

    operator fun invoke(params: Params) {
        when (val event = params.event) {
            is BasketItemRemoveEvent -> {
                // This drops any pending delayed update before the removal is forwarded, whichever
                // item that update was for.
                job?.cancel()
                with(params) {
                    removeItem(event)
                }
            }
            is BasketItemUpdateEvent -> {
                // The visible basket is patched synchronously, before the delay, so the change
                // shows even if the delayed update is later cancelled.
                updateDisplayedItem(event.item, params.displayBasketData)
                job?.cancel()
                job = params.coroutineScope.launch {
                    // For example, updates at 0 ms and 200 ms cancel the first job, so updateItem
                    // runs once, at about 500 ms, with the second item.
                    delay(300)
                    with(params) {
                        val basketItem = basketChangesMapper.mapDisplayItem(event.item)
                        updateItem(
                            basketItem,
                            event.item.productId,
                            event.item.name,
                            event.item.isComplex,
                            event.item.isDeal,
                            BasketActionOriginTracking.Other
                        )
                    }
                }
            }
        }
    }

    private fun updateDisplayedItem(item: DisplayBasketItem2, displayBasketData: MutableLiveData<DisplayBasket>) {
        // If the LiveData holds no value yet, nothing is changed. Items match on their first
        // basketProductIds entry, and first() throws if either list is empty.
        displayBasketData.value?.let { displayBasket ->
            val oldBasketItems = displayBasket.basketItems
            val newBasketItems = oldBasketItems.copyAndMutate {
                val itemToUpdate = this.find { it.basketProductIds.first() == item.basketProductIds.first() }
                if (itemToUpdate != null) {
                    // Removing and re-adding at the same index keeps the item's position. If
                    // nothing matches, the list is left as it was.
                    val index = this.indexOf(itemToUpdate)
                    this.remove(itemToUpdate)
                    this.add(index, item)
                }
            }
            val newDisplayBasket = displayBasket.copy(basketItems = newBasketItems)
            displayBasketData.value = newDisplayBasket
        }
    }
}
