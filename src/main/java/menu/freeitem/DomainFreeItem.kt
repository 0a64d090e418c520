/*
 * Holds a free-item offer as immutable data: its title, subtitle, offer and restaurant ids, plus
 * the items a customer may pick. Each item nests products, each product nests modifier groups, and
 * each group nests modifiers with quantities, so a choice is described down to its modifiers.
 */
package menu.freeitem

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation

data class DomainFreeItem(
        val title: String,
        val subtitle: String,
        val offerId: String,
        val restaurantId: String,
        val freeItems: List<FreeItem>
) {
    /**
     * selected defaults to false; FreeItemLogger logs the first item with it set as the chosen
     * one.
     */
    data class FreeItem(
            val id: String,
            val productId: String,
            val name: String,
            val domainItemName: String,
            val isComplex: Boolean,
            val images: List<ImageSource>,
            val quantity: Int,
            val products: List<Product>,
            val caloriesAndServings: DisplayCaloriesAndServings,
            val initialProductInformation: InitialProductInformation?,
            val selected: Boolean = false,
            val description: String? = null
    )

    data class ModifierGroup(
            val id: String,
            val modifiers: List<Modifier>
    )

    data class Modifier(
            val id: String,
            val quantity: Int
    )

    data class Product(
            val id: String,
            val modifierGroups: List<ModifierGroup>
    )
}
