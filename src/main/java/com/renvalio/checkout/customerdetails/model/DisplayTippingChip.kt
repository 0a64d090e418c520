/*
 * Holds what one tipping chip shows and parcels it by hand. writeToParcel writes the fields in a
 * fixed order, and the private creator reads them back in that same order to rebuild the chip.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Display model for tipping chip UI.
 */
data class DisplayTippingChip(
    val tipAmountFormatted: String,
    val customTipChipLabel: String = "",
    val tipAmount: Double = 0.0,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val closeAction: (() -> Unit)? = {},
    val isCustomChip: Boolean = false
): Parcelable {
  override fun describeContents(): Int = 0

  // closeAction is not parcelled; it falls back to the default when read back
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order must match the read order in createFromParcel. Swapping two writes would
    // shift every value read after them.
    parcel.writeString(tipAmountFormatted)
    parcel.writeString(customTipChipLabel)
    parcel.writeDouble(tipAmount)
    // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero int
    // as true.
    parcel.writeInt(if (isSelected) 1 else 0)
    parcel.writeInt(if (isEnabled) 1 else 0)
    parcel.writeInt(if (isCustomChip) 1 else 0)
  }

  private object DisplayTippingChipCreator : Parcelable.Creator<DisplayTippingChip> {
    override fun createFromParcel(parcel: Parcel): DisplayTippingChip =  DisplayTippingChip(
        tipAmountFormatted = parcel.readString()!!,
        customTipChipLabel = parcel.readString()!!,
        tipAmount = parcel.readDouble(),
        isSelected = parcel.readInt() != 0,
        isEnabled = parcel.readInt() != 0,
        isCustomChip = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<DisplayTippingChip?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DisplayTippingChip> = DisplayTippingChipCreator
  }
}
