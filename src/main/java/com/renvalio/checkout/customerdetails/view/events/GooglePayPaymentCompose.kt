/*
 * Holds a fragment activity that may be null. It is a separate type from GooglePayPayment, so an
 * instance never equals one of those even when both hold the same activity.
 */
package com.renvalio.checkout.customerdetails.view.events

import androidx.fragment.app.FragmentActivity

class GooglePayPaymentCompose(private val activity: FragmentActivity?) : CustomerDetailsEvent() {
    fun getActivity(): FragmentActivity? {
        return activity
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePayPaymentCompose) return false

        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        // A null activity hashes to 0, which keeps this consistent with the null-equals-null case
        // in equals.
        return activity.hashCode()
    }

    override fun toString(): String {
        return "GooglePayPaymentCompose(activity=$activity)"
    }
}
