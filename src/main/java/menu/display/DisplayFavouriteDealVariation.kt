/*
 * Immutable display model for one deal variation, holding its name, calories and servings, its
 * modifiers, and optional initial product information.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation

data class DisplayFavouriteDealVariation(
    val name: String,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val modifiers: List<DisplayFavouriteModifier>,
    val initialProductInformation: InitialProductInformation?
)
