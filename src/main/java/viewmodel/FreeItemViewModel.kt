/*
 * Drives the free item sheet: actions come in through onAction, and the sheet's next step goes out
 * as a FreeItemEffect on one LiveData. Initialise must come first, since selecting, adding and
 * declining all do nothing while no offer is stored; it also clears any earlier pick. Adding and
 * declining report to the menu view model carried by the action, not to this one.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events3.FreeItemSelectedEvent
import app.events3.ItemSelectorRequestEvent
import freeitem.FreeItemAction
import freeitem.FreeItemEffect
import menu.freeitem.DomainFreeItem
import menu.freeitem.FreeItemOutcome
import menu.freeitem.hasSingleFreeItem

/**
 * The free item sheet's state: the offer it shows and the product picked from it. Adding asks the
 * menu for the item selector of the offer (narrowed to the picked product, if any); declining
 * completes the offer as declined.
 */
class FreeItemViewModel : ViewModel() {

    private val effects = MutableLiveData<FreeItemEffect>()

    private var freeItem: DomainFreeItem? = null

    private var selectedProduct: DomainFreeItem.FreeItem? = null

    fun effects(): LiveData<FreeItemEffect> = effects

    fun onAction(action: FreeItemAction) {
        when (action) {
            is FreeItemAction.Initialise -> initialise(action.freeItem)
            is FreeItemAction.SelectProduct -> selectProduct(action.product)
            is FreeItemAction.AddToOrder -> freeItem?.let { offer ->
                val chosen = selectedProduct
                // With a pick, only that product is requested: for an offer of three items with
                // the second picked, the request is a copy holding just that item. Otherwise the
                // whole offer is sent.
                val request = if (chosen != null) offer.copy(freeItems = listOf(chosen)) else offer
                action.menuViewModel.onEvent(ItemSelectorRequestEvent(request))
            }
            is FreeItemAction.Cancel -> freeItem?.let { offer ->
                action.menuViewModel.onEvent(
                    FreeItemSelectedEvent(FreeItemOutcome.Declined(offer.freeItems, offer.offerId, DECLINE_SOURCE))
                )
            }
        }
    }

    private fun initialise(offer: DomainFreeItem) {
        freeItem = offer
        selectedProduct = null
        effects.value = when {
            // An empty offer closes the sheet at once; a single-item offer skips the choice and
            // shows that item.
            offer.freeItems.isEmpty() -> FreeItemEffect.Dismiss
            offer.hasSingleFreeItem -> FreeItemEffect.SingleProduct(offer, offer.freeItems.first())
            else -> FreeItemEffect.MultipleProducts(offer)
        }
    }

    private fun selectProduct(product: DomainFreeItem.FreeItem) {
        val offer = freeItem ?: return
        selectedProduct = product
        effects.value = FreeItemEffect.SingleProduct(offer, product)
    }

    private companion object {
        const val DECLINE_SOURCE = "free_item_sheet"
    }
}
