/*
 * Holds one time window as a from string and a to string, and parcels it as those two strings in
 * that order. DisplayCustomerDetails writes each window inline after a count and reads it back
 * through CREATOR.
 */
package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

public data class DisplayFulfilmentTime(
    val from: String,
    val to: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(from)
            writeString(to)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayFulfilmentTime> = FulfilmentTimeCreator()

        private class FulfilmentTimeCreator : Parcelable.Creator<DisplayFulfilmentTime> {

            // Reads from before to, matching writeToParcel. Both were written from non-null
            // properties, so !! fails only on a parcel from another source.
            override fun createFromParcel(parcel: Parcel): DisplayFulfilmentTime {
                val from: String? = parcel.readString()
                val to: String? = parcel.readString()
                return DisplayFulfilmentTime(
                    from = from!!,
                    to = to!!
                )
            }

            override fun newArray(size: Int): Array<DisplayFulfilmentTime?> = arrayOfNulls(size)
        }
    }
}
