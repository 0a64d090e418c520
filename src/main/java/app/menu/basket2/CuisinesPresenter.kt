/*
 * Decides whether the menu header shows a cuisine line and what it says, and hands the result to a
 * CuisinesView. One entry point builds the line from a DisplayMenu, taking its cuisines plus an
 * optional halal label and joining them with a separator the caller supplies. The other entry
 * point takes a string that is already built. Both hide the line while the header-cuisines flag is
 * on.
 */
package app.menu.basket2

import android.content.Context
import app.menu.domain.ServiceType
import app.res.MenuStrings
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.display.DisplayMenu

class CuisinesPresenter(
    private val context: Context,
    private val featureFlagManager: FeatureFlagManager
) {
    private fun getCuisineList(
        displayMenu: DisplayMenu
    ): List<String> {
        return displayMenu.run {
            // Adding either the halal label or null to the list and then calling filterNotNull
            // drops the null, so a non-halal menu with ["Thai"] yields just ["Thai"].
            cuisines + if (isHalal) {
                context.resources.getString(MenuStrings.halal)
            } else {
                null
            }
        }.filterNotNull()
    }

    private fun shouldHideCuisines() = featureFlagManager.isEnabled(FeatureFlag.MENU_HIDE_CUISINES_IN_HEADER)

    private fun isDineIn(
        displayMenu: DisplayMenu
    ) = displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN

    fun showCuisinesForMenu(
        displayMenu: DisplayMenu,
        view: CuisinesView,
        cuisinesSeparator: String
    ) = when {
        // Dine-in is checked first, so the flag is not read for dine-in menus. An empty cuisine
        // list still reaches showCuisines as "", because this path has no blank check.
        isDineIn(displayMenu) || shouldHideCuisines() -> view.hideCuisines()
        else -> {
            val cuisines = getCuisineList(displayMenu).joinToString(
                cuisinesSeparator
            )
            view.showCuisines(cuisines)
        }
    }

    fun showCuisines(
        cuisines: String,
        view: CuisinesView
    ) = when {
        // A blank string, such as "" or "  ", hides the line rather than showing empty text.
        cuisines.isBlank() || shouldHideCuisines() -> view.hideCuisines()
        else -> view.showCuisines(cuisines)
    }
}
