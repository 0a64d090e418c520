package router

import android.app.Activity
import app.navigation.Navigator
import menu.MenuSeoDestination

/**
 * Up from a screen that a link opened: there is no screen of the app below it, so up opens the
 * menu of the restaurant the link named (by its SEO name) and leaves the linked screen.
 */
class DeepLinkNavigator(
    private val activity: Activity,
    private val navigator: Navigator,
    private val restaurantSeoName: String,
) {

    fun navigate() {
        navigator.navigate(activity, MenuSeoDestination(restaurantSeoName, ""))
        activity.finish()
    }
}
