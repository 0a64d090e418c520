/*
 * Carries four display strings, a fee and a minimum order each paired with a label, and parcels
 * them as four strings in declaration order. The creator reads them back by position, so
 * reordering either the writes or the constructor arguments would swap values between fields
 * without any error.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryInfoText(
    val deliveryFee: String,
    val deliveryFeeLabel: String,
    val minimumOrder: String,
    val minimumOrderLabel: String
) : Parcelable {

    override fun describeContents() =
        0


    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(
            deliveryFee
        )
        dest.writeString(
            deliveryFeeLabel
        )
        dest.writeString(
            minimumOrder
        )
        dest.writeString(
            minimumOrderLabel
        )
    }

    class DisplayDeliveryInfoTextCreator : Parcelable.Creator<DisplayDeliveryInfoText>{
        /**
         * Each read uses !! because the fields are non-null; a null string in the parcel throws
         * NullPointerException here.
         */
        override fun createFromParcel(
            source: Parcel
        ) = DisplayDeliveryInfoText(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )
        override fun newArray(
            size: Int
        ): Array<DisplayDeliveryInfoText?> {
            return arrayOfNulls(
                size
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryInfoText> = DisplayDeliveryInfoTextCreator()
    }
}
