/*
 * Holds a street and a city and writes them to a Parcel by hand, and the creator reads them back
 * in the same order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val street: String,
    val city: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(city)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Reads must follow the write order, street then city; the !! throws if either string
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel): Address = Address(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
