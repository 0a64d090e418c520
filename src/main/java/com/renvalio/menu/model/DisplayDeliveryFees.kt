/*
 * Holds a minimum order value, a list of fee amounts and a list of fee bands, and flattens them
 * into a Parcel so they can be rebuilt field by field. writeToParcel writes the minimum, then a
 * count followed by each fee, then a count followed by each band's own encoding. The creator reads
 * these back in exactly that order, so the two methods must always change together.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayDeliveryFees(
    val minimumOrderValue: Double,
    val fees: List<Double>,
    val bands: List<DisplayDeliveryFeeBand>
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeDouble(
            minimumOrderValue
        )
        // The size prefix tells the creator how many doubles to read before the band count; an
        // empty list writes only a zero and no fee values.
        dest.writeInt(
            fees.size
        )
        fees.forEach {
            dest.writeDouble(
                it
            )
        }
        dest.writeInt(
            bands.size
        )
        bands.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class DisplayDeliveryFeesCreator : Parcelable.Creator<DisplayDeliveryFees> {
        override fun createFromParcel(
            source: Parcel
        ): DisplayDeliveryFees {
            val minimumOrderValue = source.readDouble()
            val feesSize = source.readInt()
            val fees = ArrayList<Double>(
                feesSize
            )
            for (i in 0 until feesSize) {
                fees.add(
                    source.readDouble()
                )
            }
            val bandsSize = source.readInt()
            val bands = ArrayList<DisplayDeliveryFeeBand>(
                bandsSize
            )
            // Each band reads its own bytes through its creator, which leaves the read position at
            // the end of this object for whatever the parent parcel holds next.
            for (i in 0 until bandsSize) {
                bands.add(
                    DisplayDeliveryFeeBand.CREATOR.createFromParcel(
                        source
                    )
                )
            }
            return DisplayDeliveryFees(
                minimumOrderValue,
                fees,
                bands
            )
        }

        override fun newArray(
            size: Int
        ): Array<DisplayDeliveryFees?> {
            return arrayOfNulls(
                size
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryFees> = DisplayDeliveryFeesCreator()
    }
}
