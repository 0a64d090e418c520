/*
 * Pairs an id with a display name and writes both through an Android Parcel, id first;
 * DisplayChoice writes and reads its items by calling these methods directly, so this order is
 * also part of DisplayChoice's parcel layout.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayItem(
    val id: String,
    val displayName: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<DisplayItem> {
        override fun createFromParcel(parcel: Parcel): DisplayItem {
            return DisplayItem(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayItem?> {
            return arrayOfNulls(size)
        }
    }
}
