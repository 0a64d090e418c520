/*
 * Immutable display model for one favourite modifier: its name, calories and servings, and
 * optional initial product information.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation

data class DisplayFavouriteModifier(
    val name: String,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?
)
