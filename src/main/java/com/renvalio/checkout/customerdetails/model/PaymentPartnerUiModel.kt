/*
 * Holds a map of string keys to DisplayPaymentMethod values plus two flags about deleting a saved
 * payment, and turns that state into an Android Parcel and back. writeToParcel writes a pair
 * count, then each key followed by its value, then the two flags. CREATOR.createFromParcel reads
 * the same sequence back, so the two methods must change together.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentPartnerUiModel(
    val radioButtonItemsMap: Map<String, DisplayPaymentMethod> = emptyMap(),
    val isDeleteSavedPaymentLoading: Boolean = false,
    val isDeleteSavedPaymentSuccess: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The count comes first so the reader knows how many key/value pairs follow. An empty map
        // writes just 0.
        writeInt(radioButtonItemsMap.size)
        radioButtonItemsMap.forEach { (key, value) ->
            writeString(key)
            // The value writes itself into this same parcel, so
            // DisplayPaymentMethod.createFromParcel must read exactly what this call writes, or
            // every later read is misaligned.
            value.writeToParcel(parcel, flags)
        }
        writeInt(if (isDeleteSavedPaymentLoading) 1 else 0)
        writeInt(if (isDeleteSavedPaymentSuccess) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaymentPartnerUiModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentPartnerUiModel {
            // Keys are stored as read from the parcel, without a null check.
            val map: MutableMap<String?, DisplayPaymentMethod> = mutableMapOf()

            val mapLength = parcel.readInt()
            repeat(mapLength) {
                map[parcel.readString()] = DisplayPaymentMethod.createFromParcel(parcel)
            }
            return PaymentPartnerUiModel(
                map as Map<String, DisplayPaymentMethod>,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentPartnerUiModel?> = arrayOfNulls(size)
    }
}
