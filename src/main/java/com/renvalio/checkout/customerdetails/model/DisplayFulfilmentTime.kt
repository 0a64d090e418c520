/*
 * Holds a from and to string pair and moves it through an Android Parcel; writeToParcel and
 * createFromParcel must keep the same field order, from first and then to, because the parcel
 * stores values by position rather than by name.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayFulfilmentTime(
    val from: String,
    val to: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(from)
        out.writeString(to)
    }

    companion object CREATOR : Parcelable.Creator<DisplayFulfilmentTime> {
        override fun createFromParcel(parcel: Parcel): DisplayFulfilmentTime {
            return DisplayFulfilmentTime(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayFulfilmentTime?> {
            return arrayOfNulls(size)
        }
    }
}
