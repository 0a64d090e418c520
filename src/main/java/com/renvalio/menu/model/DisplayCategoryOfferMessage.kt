/*
 * Models a category's offer as one of five cases, all parcelled by the Parcelize plugin; the extra
 * properties return constructor values unchanged under other names.
 */
package com.renvalio.menu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import menu.display.BasketMarker

/** The offer shown on a menu category. Amounts off are in minor units. */
sealed class DisplayCategoryOfferMessage : Parcelable, BasketMarker {

    @Parcelize
    data class FreeItem(val maximumRedemptions: Int?) : DisplayCategoryOfferMessage() {
        val maxRedemptions: Int?
            get() = maximumRedemptions
    }

    @Parcelize
    data class Bogof(val maximumRedemptions: Int?) : DisplayCategoryOfferMessage() {
        val maxRedemptions: Int?
            get() = maximumRedemptions
    }

    @Parcelize
    data class ItemLevelDiscountWithPercentOff(
        val percent: Int,
        val offerId: String,
    ) : DisplayCategoryOfferMessage() {
        val percentOff: Int
            get() = percent

        val percentage: Int
            get() = percent

        val discountPercentage: Int
            get() = percent
    }

    /**
     * magnitude is in minor units, so 150 is 1.50 in a currency with 100 minor units; valueOff,
     * amount and discountAmount all return it.
     */
    @Parcelize
    data class ItemLevelDiscountWithValueOff(
        val magnitude: Int,
        val offerId: String,
    ) : DisplayCategoryOfferMessage() {
        val valueOff: Int
            get() = magnitude

        val amount: Int
            get() = magnitude

        val discountAmount: Int
            get() = magnitude
    }

    /**
     * The no-offer case; DisplayCategory's parcel reader also falls back to it.
     */
    @Parcelize
    data object None : DisplayCategoryOfferMessage()
}
