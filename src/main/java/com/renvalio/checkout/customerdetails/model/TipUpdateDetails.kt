/*
 * Carries a tip amount, its display label and four flags describing the kind of tip update, and
 * parcels them field by field in a fixed order that createFromParcel mirrors. clearCustomTip is
 * never written, so an instance rebuilt from a parcel gets the default empty lambda, not the one
 * it was built with.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class TipUpdateDetails(
    val tipAmount: Double = 0.0,
    val tipAmountLabel: String,
    val hasCurrencySymbol: Boolean,
    val isCustomTipAmount: Boolean = false,
    val isChipLabelsUpdate: Boolean = false,
    val isSuggestionChipLabelsUpdate: Boolean = false,
    val clearCustomTip: (() -> Unit)? = {}
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(tipAmount)
            writeString(tipAmountLabel)
            writeInt(if (hasCurrencySymbol) 1 else 0)
            writeInt(if (isCustomTipAmount) 1 else 0)
            writeInt(if (isChipLabelsUpdate) 1 else 0)
            writeInt(if (isSuggestionChipLabelsUpdate) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TipUpdateDetails> {
        /**
         * Arguments are positional and match the write order: amount, label, then the four flags.
         * A flag written as 1 reads back true, and 0 reads back false.
         */
        override fun createFromParcel(parcel: Parcel): TipUpdateDetails = TipUpdateDetails(
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TipUpdateDetails?> = arrayOfNulls(size)
    }
}
