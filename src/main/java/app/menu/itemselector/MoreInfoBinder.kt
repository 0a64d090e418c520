/*
 * Decides how the info icon on a menu row behaves, based on the MENU_PRODUCT_MORE_INFO flag, the
 * info-icon feature and the allergen-button feature. With the flag on, the item selector path is
 * used. With it off, headers may get an allergen listener instead. In every other case the icon is
 * hidden.
 */
package app.menu.itemselector

import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.menu.features.DisplayAllergenInfoButtonFlag
import app.menu.features.MenuItemSelectorInfoIconFeature
import menu.display.MenuItem2 as DisplayItemSelector

class MoreInfoBinder(
        private val featureFlagManager: FeatureFlagManager,
        private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
        private val menuDisplayAllergensFromItemSelectorFeature: DisplayAllergenInfoButtonFlag) {

    private fun showAllergenInfo(view: MoreInfoView, allergenInfoClickListener: () -> Unit) {
        view.showInfoIcon()
        view.setAllergenInfoListener(allergenInfoClickListener)
    }

    private fun showItemSelector(view: MoreInfoView, shouldShowSelector: Boolean, displayItemSelector: DisplayItemSelector, clickListener: (DisplayItemSelector) -> Unit) {
        // A false argument hides the icon before any feature is read.
        if (!shouldShowSelector) {
            view.hideInfoIcon()
            return
        }
        // When the info-icon feature is on, rows that are not headers hide the separate icon here.
        // Headers, and any row with that feature off, get the icon and the selector.
        if (shouldShowInfoIcon(displayItemSelector)) {
            view.hideInfoIcon()
        } else {
            view.showInfoIcon()
            view.showSelector(displayItemSelector, clickListener)
        }
    }

    private fun shouldShowAllergenInfo(displayItemSelector: DisplayItemSelector): Boolean {
        return displayItemSelector is DisplayItemSelector.Header && menuDisplayAllergensFromItemSelectorFeature.isEnabled()
    }

    private fun shouldShowInfoIcon(displayItemSelector: DisplayItemSelector): Boolean {
        return displayItemSelector !is DisplayItemSelector.Header && menuItemSelectorInfoIconFeature.isEnabled()
    }

    /**
     * The allergen listener defaults to an empty lambda, so callers that pass none set an empty
     * listener on the allergen path.
     */
    fun bind(view: MoreInfoView, shouldShowSelector: Boolean, displayItemSelector: DisplayItemSelector, clickListener: (DisplayItemSelector) -> Unit, allergenInfoClickListener: () -> Unit = {}) {
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO)) {
            showItemSelector(view, shouldShowSelector, displayItemSelector, clickListener)
        } else if (shouldShowAllergenInfo(displayItemSelector)) {
            showAllergenInfo(view, allergenInfoClickListener)
        } else {
            view.hideInfoIcon()
        }
    }
}
