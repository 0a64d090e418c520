package com.renvalio.menu.model

import menu.display.BasketMarker

/**
 * The offer shown on one variation in the item selector. Item level discounts carry a percentage
 * or an amount off in minor units, and the offer they come from when it is known.
 */
sealed class DisplayItemSelectorVariationOfferMessage : BasketMarker {

    data object FreeItem : DisplayItemSelectorVariationOfferMessage()

    data object Bogof : DisplayItemSelectorVariationOfferMessage()

    sealed class ItemLevelDiscount : DisplayItemSelectorVariationOfferMessage() {
        abstract val offerId: String?

        data class WithPercentOff(
            val percent: Int,
            override val offerId: String? = null,
        ) : ItemLevelDiscount() {
            val percentOff: Int
                get() = percent
        }

        data class WithValueOff(
            val magnitude: Int,
            override val offerId: String? = null,
        ) : ItemLevelDiscount() {
            val valueOff: Int
                get() = magnitude
        }
    }

    data object None : DisplayItemSelectorVariationOfferMessage()
}
