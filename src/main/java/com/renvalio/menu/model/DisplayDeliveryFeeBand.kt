/*
 * Keeps one fee band as two doubles and parcels them by hand.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

/** A delivery fee band for display: from an order value of threshold the fee is fee. */
data class DisplayDeliveryFeeBand(
    val fee: Double,
    val threshold: Double,
) : Parcelable {

    /**
     * threshold under another name.
     */
    val minimumOrder: Double
        get() = threshold

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // fee goes first because createFromParcel passes the two reads to the constructor by
        // position, so this order must follow its parameter order.
        dest.writeDouble(fee)
        dest.writeDouble(threshold)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryFeeBand> = object : Parcelable.Creator<DisplayDeliveryFeeBand> {
            override fun createFromParcel(parcel: Parcel) =
                DisplayDeliveryFeeBand(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<DisplayDeliveryFeeBand?> = arrayOfNulls(size)
        }
    }
}
