package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The customer's vouchers offered at checkout: none to offer, still loading (progress is the
 * height in px to hold, or null), failed to load, or the list to choose from.
 */
sealed class AllVouchers : Parcelable {

    @Parcelize
    object Unavailable : AllVouchers()

    @Parcelize
    data class Loading(val progress: Int? = null) : AllVouchers()

    @Parcelize
    object Error : AllVouchers()

    @Parcelize
    data class List(val vouchers: kotlin.collections.List<Voucher>) : AllVouchers()
}
