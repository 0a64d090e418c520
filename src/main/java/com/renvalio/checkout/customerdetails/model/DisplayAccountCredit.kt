package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The customer's account credit at checkout: whether there is any, whether it is applied, its
 * balance (in currency units) and the texts shown for it.
 */
data class DisplayAccountCredit(
    val hasAccountCredit: Boolean = false,
    val isApplied: Boolean = false,
    val balanceLimit: Double = 0.0,
    val balanceLimitFormatted: String = "",
    val amountAppliedText: String? = null,
    val message: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasAccountCredit) 1 else 0)
        parcel.writeInt(if (isApplied) 1 else 0)
        parcel.writeDouble(balanceLimit)
        parcel.writeString(balanceLimitFormatted)
        parcel.writeString(amountAppliedText)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<DisplayAccountCredit> {
        override fun createFromParcel(parcel: Parcel): DisplayAccountCredit = DisplayAccountCredit(
            hasAccountCredit = parcel.readInt() != 0,
            isApplied = parcel.readInt() != 0,
            balanceLimit = parcel.readDouble(),
            balanceLimitFormatted = parcel.readString()!!,
            amountAppliedText = parcel.readString(),
            message = parcel.readString()
        )

        override fun newArray(size: Int): Array<DisplayAccountCredit?> = arrayOfNulls(size)
    }
}
