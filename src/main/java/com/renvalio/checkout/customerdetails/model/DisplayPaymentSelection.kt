/*
 * Makes this payment selection value Parcelable. writeToParcel flattens its fifteen properties
 * into a Parcel in declaration order, and PaymentSelectionCreator, published as CREATOR, rebuilds
 * an instance by reading them back in that same order. Booleans travel as ints, so the writer and
 * the reader must stay in step field by field.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so a selection can be built with no arguments.
 * isRememberPaymentDetailsChecked is the only var, so it can change after construction.
 */
data class DisplayPaymentSelection(
    val selectedPaymentTypeDisplay: String = "",
    val selectedPaymentType: String = "",
    val paymentOptionIconUrl: String = "",
    val paymentChoiceId: String = "",
    val paymentChoiceName: String = "",
    val fee: Int = 0,
    val useOneClickPayment: Boolean = false,
    var isRememberPaymentDetailsChecked: Boolean = true,
    val hasOneClickPayment: Boolean = false,
    val purchaseNumber: String = "",
    val isOnlinePayment: Boolean = true,
    val deductionsAvailable: String = "",
    val isTippingForPaymentAllowed: Boolean = false,
    val hasPaymentMethodOfflineRestriction: Boolean = false,
    val payPalPaymentBehaviour: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            writeString(selectedPaymentTypeDisplay)
            writeString(selectedPaymentType)
            writeString(paymentOptionIconUrl)
            writeString(paymentChoiceId)
            writeString(paymentChoiceName)
            writeInt(fee)
            // Each Boolean is written as 1 for true and 0 for false, and the creator turns any
            // nonzero int back into true.
            writeInt(if (useOneClickPayment) 1 else 0)
            writeInt(if (isRememberPaymentDetailsChecked) 1 else 0)
            writeInt(if (hasOneClickPayment) 1 else 0)
            writeString(purchaseNumber)
            writeInt(if (isOnlinePayment) 1 else 0)
            writeString(deductionsAvailable)
            writeInt(if (isTippingForPaymentAllowed) 1 else 0)
            writeInt(if (hasPaymentMethodOfflineRestriction) 1 else 0)
            writeString(payPalPaymentBehaviour)
        }
    }

    override fun describeContents(): Int = 0

    class PaymentSelectionCreator : Parcelable.Creator<DisplayPaymentSelection> {
        override fun createFromParcel(parcel: Parcel): DisplayPaymentSelection =
            with(parcel) {
                // Arguments are positional, so they must follow the write order exactly. Adding or
                // moving a property means changing both sequences at the same place, or every
                // later value is read from the wrong slot.
                DisplayPaymentSelection(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString()!!,
                    readInt() != 0,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0,
                    readString()!!
                )
            }

        override fun newArray(size: Int): Array<DisplayPaymentSelection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayPaymentSelection> = PaymentSelectionCreator()
    }
}
