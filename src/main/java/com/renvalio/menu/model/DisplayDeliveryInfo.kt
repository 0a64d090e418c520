/*
 * Bundles optional delivery fees, a service type and the delivery display texts into one
 * Parcelable. The fees are written behind a 1/0 presence flag, the service type as its enum name,
 * and the texts through their own writeToParcel. The creator reverses these steps in the same
 * order and hands the nested parts to their own creators.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.menu.domain.ServiceType

data class DisplayDeliveryInfo(
    val deliveryFees: DisplayDeliveryFees?,
    val serviceType: ServiceType,
    val deliveryInfoTexts: DisplayDeliveryInfoText
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // A null fees object writes only the 0 flag and no fee bytes, which is why the reader
        // checks the flag before calling the fees creator.
        if (
            deliveryFees == null
        ) {
            dest.writeInt(
                0
            )
        } else {
            dest.writeInt(
                1
            )
            deliveryFees.writeToParcel(
                dest,
                flags
            )
        }
        dest.writeString(
            serviceType.name
        )
        deliveryInfoTexts.writeToParcel(
            dest,
            flags
        )
    }

    class DisplayDeliveryInfoCreator : Parcelable.Creator<DisplayDeliveryInfo>{
        override fun createFromParcel(
            source: Parcel
        ): DisplayDeliveryInfo {
            val deliveryFees = if (
                source.readInt() == 0
            ) {
                null
            } else {
                DisplayDeliveryFees.CREATOR.createFromParcel(
                    source
                )
            }
            return DisplayDeliveryInfo(
                deliveryFees,
                ServiceType.valueOf(
                    source.readString()!!
                ),
                DisplayDeliveryInfoText.CREATOR.createFromParcel(
                    source
                )
            )
        }
        override fun newArray(
            size: Int
        ): Array<DisplayDeliveryInfo?> {
            return arrayOfNulls(
                size
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayDeliveryInfo> = DisplayDeliveryInfoCreator()
    }
}
