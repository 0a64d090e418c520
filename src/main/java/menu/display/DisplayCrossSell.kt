/*
 * Represents a basket list entry holding cross-sell products, and answers list diffing by
 * comparing product ids position by position.
 */
package menu.display

import menu.adapter.BasketListItem
import app.menu.domain.DomainCrossSellItem

data class DisplayCrossSell(
    val title: String?,
    val crossSellItems: List<DomainCrossSellItem>,
    val isBrandedCrossSellPresent: Boolean
) : BasketListItem {
    /**
     * Counts as the same item only if title, branded flag, size and each positional product id all
     * match; ids [1,2] against [2,1] fail.
     */
    override fun isSameItem(item: BasketListItem): Boolean {
        return when (item) {
            is DisplayCrossSell -> item.crossSellItems.size == crossSellItems.size
                    && item.title == title
                    && item.isBrandedCrossSellPresent == isBrandedCrossSellPresent
                    && crossSellItems.zip(item.crossSellItems).all { (before, after) -> before.productId == after.productId }
            else -> false
        }
    }

    /**
     * Ignores title and branded flag, so only ordered product ids matter; the size check is needed
     * because zip stops at the shorter list.
     */
    override fun hasSameContent(item: BasketListItem): Boolean {
        return when (item) {
            is DisplayCrossSell -> item.crossSellItems.size == crossSellItems.size
                    && crossSellItems.zip(item.crossSellItems).all { (before, after) -> before.productId == after.productId }
            else -> false
        }
    }

    companion object
}
