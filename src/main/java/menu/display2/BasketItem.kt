package menu.display2

import app.basket4.DealGroup
import app.basket4.ModifierGroup

/**
 * The basket line an item selector opens on: a product brings its modifier groups, a deal its deal
 * groups.
 */
data class BasketItem(
    val productId: String,
    val quantity: Int,
    val basketProductIds: List<String>,
    val modifierGroups: List<ModifierGroup>?,
    val dealGroups: List<DealGroup>
)
