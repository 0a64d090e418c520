/*
 * Turns a basket lookup result into navigation. It takes the restaurant's SEO name from the
 * result, builds a menu destination from it, and has the injected navigator open that destination
 * with the held context.
 */
package app.bravania

import android.content.Context
import app.zallefen.BravaNiaResult
import app.zallefen.BasketScreenSource
import menu.MenuSeoDestination
import app.destinations.BravaNiaTarget
import app.navigation.Navigator

class BravaNiaNavigator(
    private val context: Context,
    private val navigator: Navigator
) {

    /**
     * The when covers all four basket screen sources. HOME, ORDERS and SERP each map to their own
     * active-basket-finder target, and UNKNOWN maps to UNKNOWN.
     */
    private fun hostToScreen(host: BasketScreenSource): BravaNiaTarget = when(host) {
        BasketScreenSource.HOME -> BravaNiaTarget.HOME_ACTIVE_BASKET_FINDER
        BasketScreenSource.ORDERS -> BravaNiaTarget.ORDERS_ACTIVE_BASKET_FINDER
        BasketScreenSource.SERP -> BravaNiaTarget.SERP_ACTIVE_BASKET_FINDER
        BasketScreenSource.UNKNOWN -> BravaNiaTarget.UNKNOWN
    }

    /**
     * Opens the menu of the open basket's restaurant, by its SEO name, on its landing page.
     */
    fun navigateToResult(bravaNiaResult: BravaNiaResult): Unit = with(bravaNiaResult) {
        navigator.navigate(context, MenuSeoDestination(restaurant.seoName, ""))
    }
}
