/*
 * Wraps a single code string so it can travel in an Android Parcel; writeToParcel writes just that
 * string and CREATOR rebuilds the object from the one string it reads.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayIssue(
    val code: String
) : Parcelable {

    /**
     * Returning 0 means no special objects such as file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<DisplayIssue> {
        override fun createFromParcel(parcel: Parcel): DisplayIssue {
            return DisplayIssue(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayIssue?> {
            return arrayOfNulls(size)
        }
    }
}
