/*
 * Renders one Modifier2 of a modifier group into a ModifierMultipleView: selection label, delete
 * and click wiring, selection controls, price, title, error checkmark, calories and more-info.
 * Rows whose maxChoices is 1 act as a toggle with a remove button or badge. Larger limits show a
 * count, either full or partial. Listeners are passed in on each call and nothing is stored
 * between binds.
 */
package app.menu.itemselector

import android.content.Context
import app.format.PriceFormatter
import app.menu.features.MenuItemSelectorInfoIconFeature
import app.res.MenuStrings
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.display.MenuItem2
import menu.display.MenuItem2.Modifier2
import kotlin.math.abs

/**
 * Binds [Modifier2] to [ModifierMultipleView].
 */
class ModifierMultipleBinder(
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoBinder: CaloriesBinder,
    private val context: Context,
    private val moreInfoBinder: MoreInfoBinder,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
    private val featureFlagManager: FeatureFlagManager
) {

    fun bind(
        data: Modifier2,
        view: ModifierMultipleView,
        deleteClickListener: (MenuItem2) -> Unit,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        // bindItemState receives the label computed below, which is empty unless the modifier
        // allows only one choice.
        view.bindItemState(data, data.selectionLabel, clickListener)
        view.bindDeleteListener(data, deleteClickListener)
        if (data.maxChoices == 1) {
            bindSelectedState(data, view)
        } else {
            bindSingleSelection(data, view)
        }
        bindPriceAndCount(data, view)
        // Both the global flag and the item-selector feature must be on. Then the name is shown
        // with a more-info link that reports this modifier; otherwise it is a plain title.
        if(featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isEnabled()) {
            view.showMoreInfo(data.name) { moreInfoClickListener.invoke(data) }
        } else {
            view.setTitle(data.name)
        }
        if (data.isShowErrorPrompt) {
            view.showCheckmark()
        } else {
            view.hideCheckmark()
        }
        // Calories and initial product info are delegated to initialProductInfoBinder, and the
        // view serves as the CaloriesView it expects.
        initialProductInfoBinder.bindCalories(data.caloriesAndServings, data.initialProductInformation, view)
        moreInfoBinder.bind(view, true, data, moreInfoClickListener)
    }

    private fun bindSelectionMark(selected: Boolean, view: ModifierMultipleView) {
        if (selected) {
            view.showSelectedBadge()
        } else {
            view.hideSelectedBadge()
        }
    }

    /**
     * Only single-choice modifiers get a label. It reads selected when the quantity is above zero
     * or the group has reached its maximum, so an untaken option in a full group is also labelled
     * selected.
     */
    private val Modifier2.selectionLabel: String
        get() {
            if (maxChoices != 1) {
                return ""

            }
            return if (quantity > 0 || this.isGroupMaxReached) {
                context.getString(MenuStrings.selected)
            } else {
                context.getString(MenuStrings.unselected)
            }
        }

    /**
     * Used when maxChoices is 1. A taken modifier shows the remove button, and an untaken one
     * shows the selected badge only while its group is full.
     */
    private fun bindSelectedState(data: Modifier2, view: ModifierMultipleView) {
        if (data.quantity > 0) {
            view.showRemoveButton()
        } else {
            bindSelectionMark(data.isGroupMaxReached, view)
        }
        view.showCounter()
        view.hideCounter()
        view.hideStepper()
    }

    private fun bindSingleSelection(data: Modifier2, view: ModifierMultipleView) {
        view.showSelectionLabel()
        bindCount(data, view)
    }

    /**
     * Example with maxChoices 3 and a group that is not full: quantity 0 goes to the toggle, 2
     * gives showPartialCount(2) and 3 gives showCount(3). In a full group, any nonzero quantity
     * shows the full count.
     */
    private fun bindCount(data: Modifier2, view: ModifierMultipleView) {
        view.showCounter()
        view.hideCounter()
        if (data.quantity == 0) {
            bindSelectionToggle(data.isGroupMaxReached, view)
        } else if (data.isGroupMaxReached || data.quantity == data.maxChoices) {
            view.showCount(data.quantity)
        } else {
            view.showPartialCount(data.quantity)
        }
    }

    /**
     * The stepper is hidden first. The counter and stepper controls then appear only when toggle
     * is true, and bindCount passes the group-full flag as toggle.
     */
    private fun bindSelectionToggle(toggle: Boolean, view: ModifierMultipleView) {
        view.hideStepper()
        if (toggle) {
            view.showCounter()
            view.showStepperControls()
        } else {
            view.hideCounter()
            view.hideStepperControls()
        }
    }

    /**
     * Offline wins over price, and a price of exactly 0.0 hides the price row. In both cases
     * neither incrementCount nor decrementCount is called.
     */
    private fun bindPriceAndCount(data: Modifier2, view: ModifierMultipleView) {
        when {
            data.isOffline -> view.showUnavailable()
            data.price == 0.0 -> view.hidePriceRow()
            else -> {
                bindPrice(data.price, view)
                if (data.quantity > 0) {
                    view.incrementCount()
                } else {
                    view.decrementCount()
                }
            }
        }
    }

    /**
     * The sign picks the setter and the absolute value is formatted, so -1.5 calls
     * setNegativePrice with the formatted 1.5. A zero price never gets here because
     * bindPriceAndCount filters it out.
     */
    private fun bindPrice(price: Double, view: ModifierMultipleView) {
        if (price > 0) {
            view.setPositivePrice(moneyFormatter.formatPrice(price, true))
        } else {
            view.setNegativePrice(moneyFormatter.formatPrice(abs(price), true))
        }
    }
}
