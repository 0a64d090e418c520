/*
 * Holds an availability flag and three service fee types, one of them private, and parcels them as
 * an int flag followed by three parcelables. The creator reads the flag and then the three
 * ServiceFeeType values by position, mapping them to default, collection and delivery in that
 * order. The write order must therefore match the constructor order.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDynamicServiceFee(
    val available: Boolean,
    private val default: ServiceFeeType,
    val collection: ServiceFeeType,
    val delivery: ServiceFeeType,
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The flag is written as 1 or 0, and the reader takes any non-zero int as true.
        dest.writeInt(
            if (
                available
            ) {
                1
            } else {
                0
            }
        )
        dest.writeParcelable(
            default,
            flags
        )
        dest.writeParcelable(
            collection,
            flags
        )
        dest.writeParcelable(
            delivery,
            flags
        )
    }

    class DisplayDynamicServiceFeeCreator : Parcelable.Creator<DisplayDynamicServiceFee>{
        /**
         * Each readParcelable uses this class's loader to resolve the ServiceFeeType class, and
         * each !! throws if a null value was written.
         */
        override fun createFromParcel(
            source: Parcel
        ) = DisplayDynamicServiceFee(
            source.readInt() != 0,
            source.readParcelable(
                DisplayDynamicServiceFee::class.java.classLoader
            )!!,
            source.readParcelable(
                DisplayDynamicServiceFee::class.java.classLoader
            )!!,
            source.readParcelable(
                DisplayDynamicServiceFee::class.java.classLoader
            )!!
        )
        override fun newArray(
            size: Int
        ): Array<DisplayDynamicServiceFee?> {
            return arrayOfNulls(
                size
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDynamicServiceFee> = DisplayDynamicServiceFeeCreator()
    }
}
