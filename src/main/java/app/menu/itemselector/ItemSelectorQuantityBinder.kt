/*
 * Binds a deal variation row into a CompactMenuProductView, much like ItemSelectorBinder, but
 * driven by a picked quantity instead of a selected flag. It adds an optional subtitle and a
 * signed price with a direction arrow. There is no offer or strikethrough handling here. Calories
 * and the info icon go to the shared binders.
 */
package app.menu.itemselector

import app.format.PriceFormatter
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.menu.features.MenuItemSelectorInfoIconFeature
import menu.display.MenuItem2 as DisplayItemSelector

class ItemSelectorQuantityBinder(
        private val moneyFormatter: PriceFormatter,
        private val initialProductInfoBinder: CaloriesBinder,
        private val moreInfoBinder: MoreInfoBinder,
        private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
        private val featureFlagManager: FeatureFlagManager) {

    private fun bindPriceDelta(price: Double, view: CompactMenuProductView) {
        // A positive price shows as a positive amount. Zero or below shows the absolute value as a
        // negative amount, so -0.5 appears as 0.5.
        if (price > 0) {
            view.showPositiveAmount(moneyFormatter.formatPrice(price, true))
        } else {
            view.showNegativeAmount(moneyFormatter.formatPrice(Math.abs(price), true))
        }
    }

    private fun bindQuantityDirection(quantity: Int, view: CompactMenuProductView) {
        // Only a quantity above zero shows the increase arrow; zero or less shows the decrease
        // arrow.
        if (quantity > 0) {
            view.showIncreaseIndicator()
        } else {
            view.showDecreaseIndicator()
        }
    }

    fun bind(data: DisplayItemSelector.DealVariation, view: CompactMenuProductView, clickListener: (DisplayItemSelector) -> Unit, moreInfoClickListener: (DisplayItemSelector) -> Unit) {
        view.setClickListener(data, clickListener)
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isEnabled()) {
            view.showMoreInfo(data.name) { moreInfoClickListener(data) }
        } else {
            view.showTitle(data.name)
        }
        // Any quantity above zero hides the badge, so the badge marks rows with nothing picked
        // yet.
        if (data.quantity > 0) {
            view.hideBadge()
        } else {
            view.showBadge()
        }
        val description = data.description
        // Null, empty or whitespace-only descriptions hide the subtitle.
        if (!description.isNullOrBlank()) {
            view.showSubtitle(description)
        } else {
            view.hideSubtitle()
        }
        // Only an exact zero price hides the display, and there is no free-item check. For
        // example, price -1.0 with quantity 0 shows a negative 1.0 with the decrease arrow.
        if (data.price == 0.00) {
            view.hidePriceDisplay()
        } else {
            bindPriceDelta(data.price, view)
            bindQuantityDirection(data.quantity, view)
        }
        if (data.isOffline) {
            view.showRestricted()
        }
        if (data.isShowErrorPrompt) {
            view.showAvailable()
        } else {
            view.hideAvailable()
        }
        initialProductInfoBinder.bindCalories(data.caloriesAndServings, data.initialProductInformation, view)
        moreInfoBinder.bind(view, true, data, moreInfoClickListener)
    }
}
