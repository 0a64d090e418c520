/*
 * Grid view is used only when all four conditions hold. Nullable flags count as false unless
 * exactly true, and the feature flag is only consulted once the other three pass.
 */
package menu.display2

import app.menu.features.MenuGridViewFeature

class GridViewEligibility(
    private val menuEnableGridViewForSelectedRestaurantsFeature: MenuGridViewFeature,
) {

    fun shouldUseGridView(
        isRestaurant: Boolean?,
        isPartnerAllowed: Boolean,
        hasManyCategoryImages: Boolean?
    ): Boolean {
        return isRestaurant == true &&
                isPartnerAllowed &&
                hasManyCategoryImages == true &&
                menuEnableGridViewForSelectedRestaurantsFeature.isEnabled()
    }
}
