package app.menu.domain

import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.freeitem.DomainFreeItem

/** The offer's free items, the one whose product is the chosen variation marked selected. */
class GetSelectedFreeItems {

    operator fun invoke(
        freeItems: List<DomainFreeItem.FreeItem>,
        variations: List<DisplayItemSelectorVariation>
    ): List<DomainFreeItem.FreeItem> =
        freeItems.map { freeItem ->
            freeItem.copy(selected = variations.any { it.isSelected && it.id == freeItem.productId })
        }
}
