package com.renvalio.menu.model

import com.renvalio.menu.network.model.InitialProductInformation

/**
 * A variation as the item selector offers it. isRemovedInBackoffice is true when the menu
 * override took it offline; priceBeforeDiscount is null without a discount.
 */
data class DisplayItemSelectorVariation(
    val id: String,
    val name: String,
    val price: Double,
    val inBasket: Boolean,
    val isDisplayable: Boolean,
    val isRemovedInBackoffice: Boolean,
    val selectorModifierGroups: List<DisplayItemSelectorModifierGroup>,
    val dealGroups: List<DisplayItemSelectorDealGroup>,
    val caloriesAndServings: DisplayCaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val offerMessage: DisplayItemSelectorVariationOfferMessage,
    val priceBeforeDiscount: Double?,
)
