/*
 * Holds one basket line in display-ready form and implements BasketListItem, whose two comparisons
 * both rest on data-class equality over every constructor field.
 */
package menu.display

import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketModifierGroup
import menu.adapter.BasketListItem

data class DisplayBasketItem(
		val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String,
		val name: String,
		val details: List<DisplayBasketItemDetail>,
		val detailsExpanded: Boolean,
		val totalPrice: Double,
		val quantity: Int,
		val isComplex: Boolean,
		val isDeal: Boolean,
		val modifierGroups: List<BasketModifierGroup>,
		val dealGroups: List<BasketDealGroup>,
    val offers: List<ItemDiscount> = listOf(),
    val isLastItem: Boolean = false,
    val isAgeRestricted: Boolean = false
) : BasketListItem {

	/**
	 * Compares every field, so a change in quantity, price or detailsExpanded makes the entry
	 * count as a different item, and any argument that is not a DisplayBasketItem gives false.
	 */
	override fun isSameItem(item: BasketListItem): Boolean {
		return this == item
	}

	override fun hasSameContent(item: BasketListItem): Boolean {
		return this == item
	}
}
