package menu.display2

import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import menu.display.DisplayItemSelectorItem

/**
 * Prices the item as chosen in the item selector: the selected variation with its chosen
 * modifiers and deal choices, for the chosen quantity.
 */
class DisplayItemSelectorPriceMapper {

    fun map(item: DisplayItemSelectorItem): Double = resolvePrice(item)

    /**
     * With no selected variation the first one is priced; an item without variations costs its
     * own price.
     */
    fun resolvePrice(item: DisplayItemSelectorItem): Double {
        val variation = item.variations.firstOrNull { it.isSelected } ?: item.variations.firstOrNull()
            ?: return item.price * item.quantity
        val dealChoices = variation.dealGroups.sumOf { group ->
            group.dealVariations.sumOf { it.quantity * (it.price + it.modifierGroups.modifiersPrice()) }
        }
        return (variation.price + variation.modifierGroups.modifiersPrice() + dealChoices) * item.quantity
    }

    private fun List<DisplayItemSelectorModifierGroup>.modifiersPrice(): Double =
        sumOf { group -> group.modifiers.sumOf { it.quantity * it.price } }
}
