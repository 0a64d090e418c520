/*
 * Carries a location lookup across Android parcels: a LocationSource, an area id, and an optional
 * geo location and address. writeToParcel emits the fields in a fixed order and puts an int
 * presence flag before each nullable nested object. The creator reads them back in exactly that
 * order, so both sides must change together.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import menu.display.LocationSource

data class LocationInfo(
    val searchType: LocationSource,
    val areaId: String,
    val geoLocation: GeoLocationInfo?,
    val address: Address?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this?.writeString(searchType.name)
            this?.writeString(areaId)
            // Flag 0 means null. Flag 1 means the nested object's fields follow. The reader skips
            // the nested read on 0.
            if (geoLocation == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                geoLocation.writeToParcel(this, flags)
            }
            if (address == null) {
                this?.writeInt(0)
            } else {
                this?.writeInt(1)
                address.writeToParcel(this, flags)
            }
        }
    }

    class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
        /**
         * LocationSource.valueOf throws IllegalArgumentException if the written name no longer
         * matches an enum constant.
         */
        override fun createFromParcel(parcel: Parcel) = LocationInfo(
            LocationSource.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else GeoLocationInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LocationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()
    }

}
