/*
 * Wraps a NavController so the search screens move between five fixed string routes from
 * ScreenRoute. Only the restaurant list call adds options, which trim the back stack to an
 * existing list entry instead of stacking another copy.
 */
package app.search.screen

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class SearchNavigator(private val navController: NavController) {

    object RestaurantListNavOptions {
        /**
         * popUpTo is not inclusive here, so an existing restaurant list entry stays while
         * everything above it is removed; launchSingleTop then reuses that entry rather than
         * adding a second one on top.
         */
        val applyOptions: NavOptionsBuilder.() -> Unit = {
            popUpTo(ScreenRoute.RESTAURANT_LIST.screenRoute)
            launchSingleTop = true
        }
    }

    fun navigateToRestaurantList() {
        navController.navigate(
            ScreenRoute.RESTAURANT_LIST.screenRoute,
            RestaurantListNavOptions.applyOptions
        )
    }

    fun navigateToRefine() {
        navController.navigate(ScreenRoute.REFINE.screenRoute)
    }

    fun navigateToOtherFilters() {
        navController.navigate(ScreenRoute.OTHER_FILTERS.screenRoute)
    }

    fun navigateToDishSuggestions() {
        navController.navigate(ScreenRoute.DISH_SUGGESTIONS.screenRoute)
    }

    fun navigateToChatAssistant() {
        navController.navigate(ScreenRoute.CHAT_ASSISTANT.screenRoute)
    }

    enum class ScreenRoute(val screenRoute: String) {
        RESTAURANT_LIST("restaurant_list"),
        REFINE("refine"),
        OTHER_FILTERS("other_filters"),
        DISH_SUGGESTIONS("dish_suggestions"),
        CHAT_ASSISTANT("chat_assistant")
    }
}
