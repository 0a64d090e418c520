/*
 * Renders a Modifier2 from a single-choice group into a ModifierSingleView: click wiring, title or
 * more-info link, count display, price, error checkmark, calories and more-info. The quantity is
 * read twice. It always picks showPositiveCount or showZeroCount, and for an online, priced
 * modifier it also picks incrementCount or decrementCount.
 */
package app.menu.itemselector

import app.format.PriceFormatter
import app.menu.features.MenuItemSelectorInfoIconFeature
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.display.MenuItem2
import menu.display.MenuItem2.Modifier2
import kotlin.math.abs

/**
 * Binds [Modifier2] to [ModifierSingleView].
 */
class ModifierSingleBinder(
    private val moneyFormatter: PriceFormatter,
    private val initialProductInfoBinder: CaloriesBinder,
    private val moreInfoBinder: MoreInfoBinder,
    private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
    private val featureFlagManager: FeatureFlagManager
) {

    fun bind(data: Modifier2, view: ModifierSingleView, clickListener: (MenuItem2) -> Unit, moreInfoClickListener: (MenuItem2) -> Unit) {
        view.bindClickListener(data, clickListener)

        // Both flags must be enabled to show the more-info link, which invokes the listener with
        // this modifier.
        if(featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isEnabled()) {
            view.showMoreInfo(data.name) { moreInfoClickListener.invoke(data) }
        } else {
            view.setTitle(data.name)
        }

        if (data.quantity > 0) {
            view.showPositiveCount()
        } else {
            view.showZeroCount()
        }

        when {
            // Offline takes precedence, and a price of exactly 0.0 hides the price row. Neither
            // path reaches bindCount.
            data.isOffline -> view.showUnavailable()
            data.price == 0.0 -> view.hidePriceRow()
            else -> {
                bindPrice(data.price, view)
                bindCount(data.quantity, view)
            }
        }

        if (data.isShowErrorPrompt) {
            view.showCheckmark()
        } else {
            view.hideCheckmark()
        }

        initialProductInfoBinder.bindCalories(data.caloriesAndServings, data.initialProductInformation, view)
        moreInfoBinder.bind(view, true, data, moreInfoClickListener)
    }

    private fun bindCount(quantity: Int, view: ModifierSingleView) {
        if (quantity > 0) {
            view.incrementCount()
        } else {
            view.decrementCount()
        }
    }

    /**
     * A price of 2.0 calls setPositivePrice and -2.0 calls setNegativePrice. Both receive the
     * formatted absolute value.
     */
    private fun bindPrice(price: Double, view: ModifierSingleView) {
        if (price > 0) {
            view.setPositivePrice(moneyFormatter.formatPrice(price, true))
        } else {
            view.setNegativePrice(moneyFormatter.formatPrice(abs(price), true))
        }
    }
}
