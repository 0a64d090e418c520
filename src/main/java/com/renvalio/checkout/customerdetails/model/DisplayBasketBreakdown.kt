package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How the basket total is paid, in currency units: the total, the part still due, and the parts
 * covered by card, voucher, account credit and the wallet (with the wallet's balance limit).
 */
data class DisplayBasketBreakdown(
    val total: Double = 0.0,
    val amountDue: Double = 0.0,
    val cardAmount: Double = 0.0,
    val voucherAmount: Double = 0.0,
    val accountCreditAmount: Double = 0.0,
    val lanraLiaAmount: Double = 0.0,
    val lanraLiaBalanceLimit: Double = 0.0
) : Parcelable {

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(total)
        parcel.writeDouble(amountDue)
        parcel.writeDouble(cardAmount)
        parcel.writeDouble(voucherAmount)
        parcel.writeDouble(accountCreditAmount)
        parcel.writeDouble(lanraLiaAmount)
        parcel.writeDouble(lanraLiaBalanceLimit)
    }

    companion object CREATOR : Parcelable.Creator<DisplayBasketBreakdown> {
        override fun createFromParcel(parcel: Parcel): DisplayBasketBreakdown = DisplayBasketBreakdown(
            total = parcel.readDouble(),
            amountDue = parcel.readDouble(),
            cardAmount = parcel.readDouble(),
            voucherAmount = parcel.readDouble(),
            accountCreditAmount = parcel.readDouble(),
            lanraLiaAmount = parcel.readDouble(),
            lanraLiaBalanceLimit = parcel.readDouble()
        )

        override fun newArray(size: Int): Array<DisplayBasketBreakdown?> = arrayOfNulls(size)
    }
}
