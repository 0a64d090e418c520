package app.reviews

import android.app.Activity
import app.navigation.Navigator
import menu.MenuSeoDestination

/**
 * Leaving reviews that a deep link opened: goes on to the restaurant's menu, named by its SEO
 * name, and closes the reviews.
 */
class ReviewsDeepLinkNavigator(
    private val activity: Activity,
    private val navigator: Navigator,
    private val restaurantSeoName: String,
) {

    fun navigate() {
        navigator.navigate(activity, MenuSeoDestination(restaurantSeoName, ""))
        activity.finish()
    }
}
