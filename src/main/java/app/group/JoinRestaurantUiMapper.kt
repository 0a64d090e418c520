/*
 * Assembles the join-restaurant UI model from a basket description and an optional menu, and
 * passes both actions through unchanged.
 */
package app.group

import app.cyneza.JoinRestaurantUiModel
import menu.display.DisplayMenu

class JoinRestaurantUiMapper(private val joinRestaurantUiModelFactory: RestaurantUiModelFactory) {

    fun createUiModel(
        basketDescription: String?,
        displayMenu: DisplayMenu?,
        learnMoreAction: () -> Unit,
        joinGroupAction: () -> Unit,
    ): JoinRestaurantUiModel {
        // A null description becomes empty. Without a menu the restaurant stays null; otherwise
        // the factory gets the menu's name and logo URL.
        val uiModel = JoinRestaurantUiModel(
            basketDescription = basketDescription.orEmpty(),
            restaurant = displayMenu?.let { joinRestaurantUiModelFactory.create(it.restaurantName, it.logoUrl) },
            learnMoreAction = learnMoreAction,
            joinGroupAction = joinGroupAction
        )
        return uiModel
    }
}
