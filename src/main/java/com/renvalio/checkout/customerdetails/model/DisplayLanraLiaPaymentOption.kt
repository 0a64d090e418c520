/*
 * Bundles the flags, balance and display strings for a LanraLia payment option and moves them
 * through an Android Parcel. Every field has a default, so an instance can be built with no
 * arguments. writeToParcel and createFromParcel share one fixed positional order: three flags as
 * ints, the balance as a double, then five strings.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayLanraLiaPaymentOption(
    val hasLanraLia: Boolean = false,
    val hasLanraLiaInfoMessage: Boolean = false,
    val lanraLiaApplied: Boolean = false,
    val lanraLiaBalance: Double = 0.00,
    val lanraLiaBalanceFormatted : String = "",
    val referenceCodeLanraLia: String = "",
    val lanraLiaIconUrl: String = "",
    val lanraLiaTitleText: String = "",
    val lanraLiaReferenceTitleText: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 and read back as true for any nonzero int, so true and
        // false survive the round trip.
        out.writeInt(if (hasLanraLia) 1 else 0)
        out.writeInt(if (hasLanraLiaInfoMessage) 1 else 0)
        out.writeInt(if (lanraLiaApplied) 1 else 0)
        // The raw balance and its formatted string are stored separately, and nothing here keeps
        // the two consistent.
        out.writeDouble(lanraLiaBalance)
        out.writeString(lanraLiaBalanceFormatted)
        out.writeString(referenceCodeLanraLia)
        out.writeString(lanraLiaIconUrl)
        out.writeString(lanraLiaTitleText)
        out.writeString(lanraLiaReferenceTitleText)
    }

    companion object CREATOR : Parcelable.Creator<DisplayLanraLiaPaymentOption> {
        override fun createFromParcel(parcel: Parcel): DisplayLanraLiaPaymentOption {
            return DisplayLanraLiaPaymentOption(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayLanraLiaPaymentOption?> {
            return arrayOfNulls(size)
        }
    }

}
