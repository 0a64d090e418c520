/*
 * Parcelable request for a restaurant menu that bundles the restaurant's SEO name, a LocationInfo,
 * a DeliveryPreference and an optional refresh time. Fields are written and read by position, in
 * the same order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.menu.domain.DeliveryPreference

data class MenuQuery(
    val restaurantSeoName: String,
    val locationInfo: LocationInfo,
    val serviceTypeHint: DeliveryPreference,
    val refreshMenuAsOf: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(restaurantSeoName)
            // Written inline with no presence flag, so locationInfo must be non-null and the
            // creator reads it at this exact position.
            locationInfo.writeToParcel(this, flags)
            this?.writeString(serviceTypeHint.name)
            // writeString accepts null and readString returns it, so this optional field needs no
            // flag.
            this?.writeString(refreshMenuAsOf)
        }
    }

    class MenuQueryCreator : Parcelable.Creator<MenuQuery> {
        override fun createFromParcel(parcel: Parcel) = MenuQuery(
            parcel.readString()!!,
            LocationInfo.CREATOR.createFromParcel(parcel),
            DeliveryPreference.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MenuQuery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuQuery> = MenuQueryCreator()
    }

}
