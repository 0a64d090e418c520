/*
 * Makes this tipping state Parcelable, including three lists of DisplayTippingChip items.
 * writeToParcel writes the scalar properties, and for each list it writes a count followed by each
 * chip written by that chip's own writeToParcel. TippingCreator, published as CREATOR, reads the
 * same sequence back and rebuilds each list by calling DisplayTippingChip.CREATOR count times.
 * Both sides move through one parcel in order, so the property order and the data each chip writes
 * must line up.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class DisplayTipping(
    val currencySymbolDrawableId: Int = 0,
    val hasTipping: Boolean = false,
    val tipDisplayChips: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestions: List<DisplayTippingChip> = emptyList(),
    val tipDisplayChipsSuggestionsInitial: List<DisplayTippingChip> = emptyList(),
    val tippingAmount: Double = 0.0,
    val tippingErrorText: String = "",
    val tipMinAmount: Double = 0.0,
    val tipMaxAmount: Double = 0.0,
    val tipErrorText: String = "",
    val tipApplied: Boolean = false,
    val isCustomTipAmount: Boolean = false,
    val tipInfoText: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) = with(out) {
        writeInt(currencySymbolDrawableId)
        writeInt(if (hasTipping) 1 else 0)
        // The count prefix tells the reader how many chips follow. For an empty list only 0 is
        // written, and the reader gets an empty list. For example, two chips are written as 2,
        // then chip one, then chip two.
        writeInt(tipDisplayChips.size)
        tipDisplayChips.forEach { it.writeToParcel(out, flag) }
        writeInt(tipDisplayChipsSuggestions.size)
        tipDisplayChipsSuggestions.forEach { it.writeToParcel(out, flag) }
        writeInt(tipDisplayChipsSuggestionsInitial.size)
        tipDisplayChipsSuggestionsInitial.forEach { it.writeToParcel(out, flag) }
        writeDouble(tippingAmount)
        writeString(tippingErrorText)
        writeDouble(tipMinAmount)
        writeDouble(tipMaxAmount)
        writeString(tipErrorText)
        writeInt(if (tipApplied) 1 else 0)
        writeInt(if (isCustomTipAmount) 1 else 0)
        writeString(tipInfoText)
    }

    override fun describeContents(): Int = 0

    class TippingCreator : Parcelable.Creator<DisplayTipping> {
        override fun createFromParcel(parcel: Parcel): DisplayTipping = with(parcel) {
            DisplayTipping(
                readInt(),
                readInt() != 0,
                readInt().let { count ->
                    ArrayList<DisplayTippingChip>(count).apply {
                        repeat(count) {
                            add(DisplayTippingChip.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                readInt().let { count ->
                    ArrayList<DisplayTippingChip>(count).apply {
                        repeat(count) {
                            add(DisplayTippingChip.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                readInt().let { count ->
                    ArrayList<DisplayTippingChip>(count).apply {
                        repeat(count) {
                            add(DisplayTippingChip.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                readDouble(),
                readString()!!,
                readDouble(),
                readDouble(),
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<DisplayTipping?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayTipping> = TippingCreator()
    }
}
