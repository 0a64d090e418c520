package menu.display

import app.menu.domain.BasketDealGroup
import app.menu.domain.BasketModifierGroup
import menu.adapter.BasketListItem

/**
 * One basket line as shown: a product with its chosen options, or a deal with its groups in
 * subItems. isLastItem marks the final line of the list; isDetailsExpanded shows every detail row.
 */
data class DisplayBasketItem2(
    val id: String,
    val basketProductIds: List<String>,
    val categoryId: String,
    val name: String,
    val details: List<DisplayBasketItemDetail>,
    val isFreeItem: Boolean,
    val itemPrice: Double,
    val quantity: Int,
    val canIncreaseQuantity: Boolean,
    val canDecreaseQuantity: Boolean,
    val options: List<BasketModifierGroup>,
    val subItems: List<BasketDealGroup>,
    val offers: List<ItemDiscount> = emptyList(),
    val isAgeRestricted: Boolean = false,
    val isLastItem: Boolean = false,
    val isDetailsExpanded: Boolean = false,
) : BasketListItem {
    val productId: String get() = id

    val totalPrice: Double get() = itemPrice

    val isAlcohol: Boolean get() = isAgeRestricted

    val isDeal: Boolean get() = subItems.isNotEmpty()

    /** A deal or a product with chosen options. */
    val isComplex: Boolean get() = isDeal || options.isNotEmpty()

    /** Full equality, as for the other basket rows: a changed quantity or price is another row. */
    override fun isSameItem(other: BasketListItem): Boolean = this == other

    override fun hasSameContent(other: BasketListItem): Boolean = this == other
}
