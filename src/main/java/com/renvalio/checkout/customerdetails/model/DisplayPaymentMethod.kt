/*
 * Describes one payment method (type, icon URL, an optional DisplayChoice and several capability
 * flags) and moves it through an Android Parcel. writeToParcel and createFromParcel follow one
 * positional order, with a 0 or 1 marker in front of the nested choice so the reader knows whether
 * to parse it.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class DisplayPaymentMethod(
    val paymentType: String,
    val paymentOptionIconUrl: String,
    val displayChoice: DisplayChoice? = null,
    val supportsOneClickPayment: Boolean = false,
    val hasOneClickPaymentDetails: Boolean = false,
    val isOnlinePayment: Boolean = false,
    val isTippingForPaymentAllowed: Boolean = false,
    val payPalPaymentBehaviour: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentType)
        out.writeString(paymentOptionIconUrl)
        // A null choice writes only the 0 marker; a present one writes 1 followed by the whole
        // DisplayChoice layout, which createFromParcel reads back by calling
        // DisplayChoice.createFromParcel.
        if (displayChoice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            displayChoice.writeToParcel(out, flags)
        }
        // The four flags follow as 1 or 0 ints, in the same order as the constructor parameters
        // they are read into.
        out.writeInt(if (supportsOneClickPayment) 1 else 0)
        out.writeInt(if (hasOneClickPaymentDetails) 1 else 0)
        out.writeInt(if (isOnlinePayment) 1 else 0)
        out.writeInt(if (isTippingForPaymentAllowed) 1 else 0)
        out.writeString(payPalPaymentBehaviour)
    }

    companion object CREATOR : Parcelable.Creator<DisplayPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): DisplayPaymentMethod {
            return DisplayPaymentMethod(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                        else DisplayChoice.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
