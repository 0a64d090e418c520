package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/**
 * A variation as the item selector offers it, with the choices made so far in its modifier and
 * deal groups. isOffline is true when the menu override took it offline; priceBeforeDiscount is
 * null without a discount.
 */
data class DisplayItemSelectorVariation(
    val id: String,
    val name: String,
    val price: Double,
    val isSelected: Boolean,
    val isOffline: Boolean,
    val modifierGroups: List<DisplayItemSelectorModifierGroup>,
    val dealGroups: List<DisplayItemSelectorDealGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val offerMessage: DisplayItemSelectorVariationOfferMessage = DisplayItemSelectorVariationOfferMessage.None,
    val priceBeforeDiscount: Double? = null,
) {
    /** Another variation the customer can still switch to. */
    val isSelectable: Boolean
        get() = !isSelected && !isOffline
}
