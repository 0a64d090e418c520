/*
 * Immutable display state for one favourite item, holding its identifiers, price, quantity, flags,
 * chosen variation, modifiers, deal variations, deal and modifier groups, and optional initial
 * product information. It extends ItemSelectorState, so it can be passed wherever that state type
 * is expected, and being a data class it compares and copies across all fifteen fields.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.InitialProductInformation
import menu.data.DealGroup2
import menu.data.ModifierGroup

data class DisplayFavouriteItem(
    val id: String,
    val stableId: Long,
    val name: String,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val price: Double,
    val quantity: Int,
    val isOffline: Boolean,
    val isComplex: Boolean,
    val isSelected: Boolean,
    val variation: DisplayFavouriteVariation,
    val modifiers: List<DisplayFavouriteModifier>,
    val dealVariations: List<DisplayFavouriteDealVariation>,
    val dealGroups: List<DealGroup2>,
    val modifierGroups: List<ModifierGroup>,
    val initialProductInformation: InitialProductInformation?
) : ItemSelectorState()
