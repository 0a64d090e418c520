package com.renvalio.menu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import menu.display.BasketMarker

/**
 * The offer shown on one menu item. Item level discounts carry the menu item they apply to and
 * either a percentage or an amount off in minor units.
 */
sealed class DisplayCategoryItemOfferMessage : Parcelable, BasketMarker {

    @Parcelize
    data class FreeItem(val maximumRedemptions: Int?) : DisplayCategoryItemOfferMessage() {
        val maxRedemptions: Int?
            get() = maximumRedemptions
    }

    @Parcelize
    data class Bogof(val maximumRedemptions: Int?) : DisplayCategoryItemOfferMessage() {
        val maxRedemptions: Int?
            get() = maximumRedemptions
    }

    sealed class ItemLevelDiscount : DisplayCategoryItemOfferMessage() {
        abstract val menuItemId: String
        abstract val offerId: String

        /** The menu item (SKU) the discount applies to. */
        val skuId: String
            get() = menuItemId

        @Parcelize
        data class WithPercentOff(
            val percent: Int,
            override val menuItemId: String,
            override val offerId: String,
        ) : ItemLevelDiscount() {
            val percentOff: Int
                get() = percent

            val discountPercentage: Int
                get() = percent
        }

        @Parcelize
        data class WithValueOff(
            val magnitude: Int,
            override val menuItemId: String,
            override val offerId: String,
        ) : ItemLevelDiscount() {
            val valueOff: Int
                get() = magnitude

            val discountAmount: Int
                get() = magnitude
        }
    }

    @Parcelize
    data object None : DisplayCategoryItemOfferMessage()
}
