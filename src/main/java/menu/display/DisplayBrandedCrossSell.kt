/*
 * Holds an optional title and a list of cross-sell products, which the checks compare by product
 * id in list order.
 */
package menu.display

import app.menu.domain.DomainCrossSellItem
import menu.adapter.BasketListItem

data class DisplayBrandedCrossSell(
    val title: String?,
    val crossSellItems: List<DomainCrossSellItem>,
    val isCrossSellPresent: Boolean
) : BasketListItem {

    /**
     * Matches only when the type, size, title and isCrossSellPresent all agree and each productId
     * pair agrees in order. The size check matters because zip stops at the shorter list, so [a]
     * would otherwise match [a, b].
     */
    override fun isSameItem(item: BasketListItem) =
            (item is DisplayBrandedCrossSell && crossSellItems.size == item.crossSellItems.size &&
                    (title == item.title && isCrossSellPresent == item.isCrossSellPresent) &&
                    (crossSellItems.zip(item.crossSellItems)
                        .all { (selfCrossSellItem, itemCrossSellItem) ->
                            selfCrossSellItem.productId == itemCrossSellItem.productId
                        }))

    /**
     * Looser than isSameItem because it ignores title and isCrossSellPresent, so a retitled block
     * with the same ids still has the same content. Two empty lists also match.
     */
    override fun hasSameContent(item: BasketListItem) = item is DisplayBrandedCrossSell &&
            crossSellItems.size == item.crossSellItems.size &&
            crossSellItems.zip(item.crossSellItems)
                .all { (selfCrossSellItem, itemCrossSellItem) ->
                    selfCrossSellItem.productId == itemCrossSellItem.productId
                }
}
