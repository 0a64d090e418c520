/*
 * Binds a selector button's price, indicators, label and stepper state onto two targets: a
 * ZalleFenStateManager and the owning StepperOwnerView. bind runs in a fixed order. First,
 * unselected buttons are reset when the stepper feature is on. Then come the basket or quantity
 * state and the label, and the selection state comes last. A screen width above 360dp changes both
 * the label style and whether the stepper gets enabled.
 */
package app.menu.itemselector

import android.content.res.Resources
import com.renvalio.menu.model.DisplayItemSelectorButton
import app.format.PriceFormatter
import app.menu.features.ItemSelectorWithStepperFeature

class ItemSelectorStepperBinder(
        private val moneyFormatter: PriceFormatter,
        private val itemSelectorWithStepperFeature: ItemSelectorWithStepperFeature) {

    private fun updateStepperButtons(button: DisplayItemSelectorButton, resources: Resources, view: ZalleFenStateManager, ownerView: StepperOwnerView) {
        when {
            // Both indicators need increase allowed and an existing quantity. A button that can
            // increase but has no quantity shows only the increase indicator. A button that cannot
            // increase hides both.
            button.canIncrease && button.hasQuantity -> view.showBothIndicators()
            button.canIncrease -> view.showIncreaseIndicator()
            else -> view.hideIndicators()
        }
        // With the feature on, only narrow screens enable the stepper, and wide screens get no
        // call. With the feature off, the stepper is disabled here, whereas updateStepperLayout
        // hides it instead.
        if (itemSelectorWithStepperFeature.isEnabled()) {
            if (!isWideScreen(resources)) ownerView.enableStepper()
        } else {
            ownerView.disableStepper()
        }
    }

    private fun bindStepperSelection(isSelected: Boolean, view: ZalleFenStateManager, ownerView: StepperOwnerView) {
        // A selected button follows the view's own expanded state; an unselected one is shown
        // full.
        if (isSelected) {
            view.showStepperActive()
            updateStepperAction(view, ownerView)
        } else {
            view.hideStepperActive()
            view.showStepperFull()
        }
    }

    private fun updateStepperLayout(resources: Resources, ownerView: StepperOwnerView) {
        if (itemSelectorWithStepperFeature.isEnabled()) {
            if (!isWideScreen(resources)) ownerView.enableStepper()
        } else {
            ownerView.hideStepper()
        }
    }

    private fun bindStepperQuantity(button: DisplayItemSelectorButton, resources: Resources, view: ZalleFenStateManager) {
        // Selected buttons, and buttons with no basket entry, quantity or edit, get no label call
        // here.
        if ((button.isInBasket || button.hasQuantity || button.isEdited) && !button.isSelected) {
            if (itemSelectorWithStepperFeature.isEnabled()) {
                bindStepperCount(button, resources, view)
            } else {
                view.setLabelText(button.label)
            }
        }
    }

    private fun bindStepperCount(button: DisplayItemSelectorButton, resources: Resources, view: ZalleFenStateManager) {
        if (isWideScreen(resources)) {
            view.setWideLabel(button.label, button.isInBasket)
        } else {
            view.setNarrowLabel(button.label, button.isInBasket)
        }
    }

    private fun updateStepperAction(view: ZalleFenStateManager, ownerView: StepperOwnerView) {
        // Reads the expanded state back from the view, so the result depends on what earlier calls
        // left there.
        if (view.isStepperExpanded()) {
            view.showStepperFull()
            ownerView.expandStepperFull()
        } else {
            view.showStepperCollapsed()
            ownerView.collapseStepper()
        }
    }

    private fun isWideScreen(resources: Resources): Boolean {
        // The test is strictly greater, so a 360dp-wide screen counts as narrow and a 411dp one as
        // wide.
        return (resources.configuration.screenWidthDp > 360)
    }

    fun bind(data: DisplayItemSelectorButton, resources: Resources, view: ZalleFenStateManager, ownerView: StepperOwnerView) {
        view.setPrice(moneyFormatter.formatPriceWithoutSymbol(data.price))

        // When the feature is on, unselected buttons are reset and expanded before anything else,
        // so the later steps start from that state.
        if (!data.isSelected && itemSelectorWithStepperFeature.isEnabled()) {
            view.resetStepper()
            view.showStepperControls()
            ownerView.expandStepper()
        }
        // Basket buttons that are not selected take the indicator path; selected or non-basket
        // buttons fall to the quantity check.
        if (data.isInBasket && !data.isSelected) {
            updateStepperButtons(data, resources, view, ownerView)
        } else {
            if (data.hasQuantity) {
                view.showSelectedState()
                updateStepperLayout(resources, ownerView)
            } else {
                view.hideSelectedState()
            }
        }

        bindStepperQuantity(data, resources, view)
        bindStepperSelection(data.isSelected, view, ownerView)
    }
}
