/*
 * Carries a choice's type, display name and list of DisplayItem values through an Android Parcel:
 * writeToParcel writes both strings, then the item count, then each item, and CREATOR reads them
 * back in that same order.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayChoice(
    val type: String,
    val displayName: String,
    val items: List<DisplayItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(displayName)
        // The count goes before the items because createFromParcel reads it first to size the list
        // and bound its loop; an empty list writes only 0 and no items follow.
        out.writeInt(items.size)
        items.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<DisplayChoice> {
        override fun createFromParcel(parcel: Parcel) : DisplayChoice {
            return DisplayChoice(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { count ->
                    ArrayList<DisplayItem>(count).apply {
                        for (i in 0 until count) {
                            add(DisplayItem.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DisplayChoice?> {
            return arrayOfNulls(size)
        }
    }
}
