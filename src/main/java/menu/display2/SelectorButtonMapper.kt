/*
 * Builds the selector button state for one item. The price comes from the price mapper and the
 * qualified flag from the position resolver, while quantity, complexity, basket and free-item
 * flags are read from the item itself.
 */
package menu.display2

import com.renvalio.menu.model.DisplayItemSelectorButton
import menu.display.DisplayItemSelectorItem
import menu.display.isFreeItem

class SelectorButtonMapper(
    private val displayItemSelectorPriceMapper: DisplayItemSelectorPriceMapper,
    private val displayItemQualifiedResolver: SelectorPositionResolver,
) {

    fun buildButton(
        item: DisplayItemSelectorItem,
        isEdited: Boolean,
        isPreviouslyQualified: Boolean,
    ): DisplayItemSelectorButton {
        val price = displayItemSelectorPriceMapper.resolvePrice(item)
        val quantity = item.quantity
        // An item counts as in the basket when it has at least one basket product id, whatever its
        // quantity.
        val isInBasket = item.basketProductIds.isNotEmpty()
        // Non-complex items always qualify, because isQualified returns true for them before
        // looking at variations.
        val isQualifiedItem = displayItemQualifiedResolver.isQualified(item)
        val isComplex = item.isComplex
        val isFreeItem = item.itemSelectorCaller.isFreeItem

        return DisplayItemSelectorButton(
            price = price,
            quantity = quantity,
            isQualified = isQualifiedItem,
            isPreviouslyQualified = isPreviouslyQualified,
            isInBasket = isInBasket,
            isEdited = isEdited,
            isComplex = isComplex,
            isFreeItem = isFreeItem
        )
    }
}
