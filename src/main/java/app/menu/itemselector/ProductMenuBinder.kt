/*
 * Binds one deal variation onto a MenuProductView in a fixed order: listeners first, then the
 * title, quantity state, subtitle, price and indicator, restriction and availability, and last the
 * calories and more-info sub-binders. The private helpers only issue view calls and hold no state.
 * Which branch runs is picked from the item's maxChoices, quantity, price and flags.
 */
package app.menu.itemselector

import app.format.PriceFormatter
import app.menu.features.MenuItemSelectorInfoIconFeature
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.display.MenuItem2
import kotlin.math.abs

class ProductMenuBinder(
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoBinder: CaloriesBinder,
    private val moreInfoBinder: MoreInfoBinder,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
    private val featureFlagManager: FeatureFlagManager
) {
    /**
     * Used whenever maxChoices is not 1: it marks the row as having no quantity, then lets
     * bindQuantityState pick the count shown.
     */
    private fun bindNoQuantity(dealVariation: MenuItem2.DealVariation, view: MenuProductView) {
        with(view) {
            showNoQuantity()
            bindQuantityState(dealVariation, view)
        }
    }

    /**
     * Only reached when quantity is 0, with the group-maximum flag as selected: true shows the
     * plus button, false hides the quantity and its control.
     */
    private fun bindSelectedState(selected: Boolean, view: MenuProductView) {
        with(view) {
            hideDefault()
            when (selected) {
                true -> {
                    showNormalState()
                    showPlusButton()
                }
                false -> {
                    hideQuantity()
                    hideQuantityControl()
                }
            }
        }
    }

    /**
     * Picks the display in priority order: zero goes to bindSelectedState; a full group or
     * quantity equal to maxChoices shows showQuantityValue; otherwise showQuantity. Example: with
     * maxChoices 3, a quantity of 2 gives showQuantity(2), and a quantity of 3 gives
     * showQuantityValue(3).
     */
    private fun bindQuantityState(dealVariation: MenuItem2.DealVariation, view: MenuProductView) {
        with(view) {
            showNormalState()
            hideQuantity()

            when {
                dealVariation.quantity == 0 -> {
                    bindSelectedState(dealVariation.isMultiSelectGroupMaxReached, view)
                }
                dealVariation.isMultiSelectGroupMaxReached ||
                    dealVariation.quantity == dealVariation.maxChoices -> {
                    showQuantityValue(dealVariation.quantity)
                }
                else -> {
                    showQuantity(dealVariation.quantity)
                }
            }
        }
    }

    /**
     * For maxChoices of 1, a positive quantity shows the quantity control and zero shows the
     * selection icon; the three calls that follow run in either case.
     */
    private fun bindSingleQuantity(dealVariation: MenuItem2.DealVariation, view: MenuProductView) {
        when (dealVariation.quantity > 0) {
            true -> view.showQuantityControl()
            false -> bindSelectionIcon(dealVariation.isMultiSelectGroupMaxReached, view)
        }

        view.showNormalState()
        view.hideQuantity()
        view.hideDefault()
    }

    private fun bindSelectionIcon(selected: Boolean, view: MenuProductView) {
        when (selected) {
            true -> view.showSelected()
            false -> view.showUnselected()
        }
    }

    /**
     * A price that is not above zero goes to showNegativeAmount with its absolute value, so -1.5
     * is formatted as 1.5.
     */
    private fun bindPriceAmount(price: Double, view: MenuProductView) {
        when {
            price > 0 -> view.showPositiveAmount(moneyFormatter.formatPrice(price, true))
            else -> view.showNegativeAmount(moneyFormatter.formatPrice(abs(price), true))
        }
    }

    /**
     * bindProduct passes the item's quantity here: above zero shows the increase indicator, and
     * zero or below shows the decrease indicator.
     */
    private fun bindPriceChange(change: Int, view: MenuProductView) {
        when {
            change > 0 -> view.showIncreaseIndicator()
            else -> view.showDecreaseIndicator()
        }
    }

    fun bindProduct(
        data: MenuItem2.DealVariation,
        view: MenuProductView,
        deleteClickListener: (MenuItem2) -> Unit,
        clickListener: (MenuItem2) -> Unit,
        moreInfoClickListener: (MenuItem2) -> Unit
    ) {
        with(view) {
            setClickListener(data, clickListener)
            setDeleteClickListener(data, deleteClickListener)
            // The more-info title needs both the global flag and the selector feature to be
            // enabled.
            if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isEnabled()) {
                showMoreInfo(data.name) { moreInfoClickListener(data) }
            } else {
                showTitle(data.name)
            }

            when (data.maxChoices) {
                1 -> bindSingleQuantity(data, view)
                else -> bindNoQuantity(data, view)
            }

            when {
                !data.description.isNullOrBlank() -> showSubtitle(data.description)
                else -> hideSubtitle()
            }

            // A price of exactly 0.0 hides the price display, and the indicator is then skipped
            // too.
            when (data.price == 0.0) {
                true -> hidePriceDisplay()
                false -> {
                    bindPriceAmount(data.price, view)
                    bindPriceChange(data.quantity, view)
                }
            }

            if (data.isOffline) {
                view.showRestricted()
            }

            when (data.isShowErrorPrompt) {
                true -> view.showAvailable()
                false -> view.hideAvailable()
            }
            initialProductInfoBinder.bindCalories(data.caloriesAndServings, data.initialProductInformation, view)
            moreInfoBinder.bind(view, true, data, moreInfoClickListener)
        }
    }
}
