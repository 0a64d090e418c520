package com.renvalio.menu.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Product information the menu items file carries for an item or variation; deposit is the
 * container deposit charged on top of the price, absent when there is none.
 */
data class InitialProductInformation(
    @SerializedName("Deposit") val deposit: Deposit?,
) : Parcelable {

    data class Deposit(
        @SerializedName("Amount") val amount: Double,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A missing deposit is written as 0 ahead of nothing, a present one as 1 and its amount.
        if (deposit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(deposit.amount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitialProductInformation> =
            object : Parcelable.Creator<InitialProductInformation> {
                override fun createFromParcel(parcel: Parcel) = InitialProductInformation(
                    if (parcel.readInt() != 0) Deposit(parcel.readDouble()) else null
                )

                override fun newArray(size: Int): Array<InitialProductInformation?> = arrayOfNulls(size)
            }
    }
}
