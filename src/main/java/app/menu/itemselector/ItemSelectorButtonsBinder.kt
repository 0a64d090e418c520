package app.menu.itemselector

import android.content.res.Resources
import app.format.PriceFormatter
import com.renvalio.menu.model.DisplayItemSelectorButton

/**
 * Binds the item selector's button to its bar: the free item's add and decline buttons, OK for an
 * unchanged item from the basket, update and remove for a changed one, and add (enabled once the
 * selection qualifies) for a new item, with the quantity control beside it.
 */
class ItemSelectorButtonsBinder(private val moneyFormatter: PriceFormatter) {

    fun bind(data: DisplayItemSelectorButton, resources: Resources, view: ItemSelectorView, ownerView: ItemSelectorButtonsOwner) {
        view.setPrice(moneyFormatter.formatPrice(data.price, true))
        when {
            data.isFreeItem -> {
                view.showAddItem()
                view.showAddFreeItem()
                view.showDeclineFreeItem()
                ownerView.onStackedButtonsShown()
            }
            data.isDismissible -> {
                view.hideDeclineFreeItem()
                view.showOkState()
                ownerView.onSingleButtonShown()
            }
            data.isInBasket -> {
                view.hideDeclineFreeItem()
                view.showUpdateBasket()
                bindStepper(data.quantity, view, ownerView)
                ownerView.onEditModeShown()
            }
            else -> {
                view.hideDeclineFreeItem()
                view.setAddToOrderText()
                if (data.isQualified) view.showAddItem() else view.showAddToOrderButton()
                view.showQuantityModifier(data.quantity)
                if (data.isQualified) ownerView.onQualifiedStateShown() else ownerView.onStepperShown()
            }
        }
    }

    private fun bindStepper(quantity: Int, view: ItemSelectorView, ownerView: ItemSelectorButtonsOwner) {
        if (view.isLandscape()) {
            view.showStackedStepper(quantity, true)
            ownerView.onStackedStepperShown()
        } else {
            view.showStepper(quantity, true)
            ownerView.onStepperShown()
        }
    }
}
