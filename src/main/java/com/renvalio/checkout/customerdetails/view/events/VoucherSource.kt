/*
 * A Parcelable sealed set of voucher origins. Two variants carry a code and two are data-less
 * objects, so a when over them can be exhaustive.
 */
package com.renvalio.checkout.customerdetails.view.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface VoucherSource : Parcelable {
    @Parcelize
    data class DeliveryOption(val code: String) : VoucherSource

    @Parcelize
    data class UserClicked(val code: String) : VoucherSource

    @Parcelize
    object UserTyped : VoucherSource

    @Parcelize
    object AutoApply : VoucherSource
}
