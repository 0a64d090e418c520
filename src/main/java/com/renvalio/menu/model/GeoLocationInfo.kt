/*
 * Carries a latitude/longitude pair across Android Parcels as two doubles, rebuilt through the
 * static CREATOR.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class GeoLocationInfo(
    val latitude: Double,
    val longitude: Double,
): Parcelable {
    class GeoLocationInfoCreator : Parcelable.Creator<GeoLocationInfo> {
        /**
         * Must read in writeToParcel's order, latitude then longitude, or the two coordinates
         * swap.
         */
        override fun createFromParcel(parcel: Parcel): GeoLocationInfo =
            GeoLocationInfo(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
            )

        override fun newArray(size: Int): Array<GeoLocationInfo?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * Makes CREATOR a true static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationInfo> = GeoLocationInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }
}
