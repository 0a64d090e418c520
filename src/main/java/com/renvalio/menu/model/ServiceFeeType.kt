/*
 * Models a service fee as one of three Parcelable variants: None, a Fixed amount, or a Percentage
 * with min and max bounds. Each variant writes only its own fields and has its own CREATOR, and
 * the parcel carries no type tag. Whoever reads one must already know which variant was written.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

sealed class ServiceFeeType : Parcelable {

    object None : ServiceFeeType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Marker only; the singleton carries no state
                this?.writeInt(1)
            }
        }

        class NoneCreator : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // The marker int is read and discarded so the parcel position advances past it.
                // Skipping this read would shift every later field.
                readInt()
                None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }

        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = NoneCreator()
    }

    data class Fixed(val amount: Double) : ServiceFeeType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                this?.writeDouble(amount)
            }
        }

        class FixedCreator : Parcelable.Creator<Fixed> {
            override fun createFromParcel(parcel: Parcel) = Fixed(
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<Fixed?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fixed> = FixedCreator()
        }
    }

    data class Percentage(val minAmount: Double, val maxAmount: Double, val percent: Double) : ServiceFeeType() {

        override fun describeContents() = 0

        /**
         * The creator reads the three doubles by position, so reordering these writes would
         * silently swap min, max and percent.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                this?.writeDouble(minAmount)
                this?.writeDouble(maxAmount)
                this?.writeDouble(percent)
            }
        }

        class PercentageCreator : Parcelable.Creator<Percentage> {
            override fun createFromParcel(parcel: Parcel) = Percentage(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<Percentage?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Percentage> = PercentageCreator()
        }
    }

}
