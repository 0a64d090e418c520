package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether checkout offers a free delivery voucher as a delivery option, and which.
 */
sealed class DeliveryOptions : Parcelable {

    @Parcelize
    object Hide : DeliveryOptions()

    @Parcelize
    data class Display(val option: FreeDeliveryOption, val enable: Boolean, val currentFee: Double) : DeliveryOptions()
}
