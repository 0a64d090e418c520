/*
 * Turns a display selector item into an item info, named after its first available variation when
 * there is one.
 */
package app.crosssell

import app.events3.ItemInfo
import menu.display.DisplayItemSelectorItem
import menu.display.isAvailable
import menu.display2.DisplayItemSelectorPriceMapper

class DisplayItemMapper2(
    private val displayItemSelectorPriceMapper: DisplayItemSelectorPriceMapper,
) {
    fun mapDisplayItem(item: DisplayItemSelectorItem): ItemInfo {
        // With no available variation, or no variations at all, the item's own name is used; the
        // price comes from the injected price mapper.
        val variation = item.variations.firstOrNull { it.isAvailable }
        return ItemInfo(
            name = variation?.name ?: item.name,
            id = item.id,
            price = displayItemSelectorPriceMapper.map(item),
            quantity = item.quantity,
        )
    }
}
