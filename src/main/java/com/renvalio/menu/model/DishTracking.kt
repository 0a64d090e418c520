/*
 * Carries a conversation id and a sub-categories string and parcels them by hand, with the creator
 * reading fields in the order they were written.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DishTracking(
    val conversationId: String,
    val subCategories: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(subCategories)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DishTracking> {
        /**
         * The order must match writeToParcel, conversationId first: both fields are strings, so
         * swapping one side would quietly swap the values rather than fail.
         */
        override fun createFromParcel(parcel: Parcel): DishTracking =
            DishTracking(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<DishTracking?> = arrayOfNulls(size)
    }
}
