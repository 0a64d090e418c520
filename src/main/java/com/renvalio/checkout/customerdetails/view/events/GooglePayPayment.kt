/*
 * Event that holds a fragment activity, which may be null, for a Google Pay request. Two events
 * are equal when their activities are equal or both null, since != is null-safe.
 */
package com.renvalio.checkout.customerdetails.view.events

import androidx.fragment.app.FragmentActivity

class GooglePayPayment(private val activity: FragmentActivity?) : CustomerDetailsEvent() {
    fun getActivity(): FragmentActivity? {
        return activity
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePayPayment) return false

        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value yields 0 for a null activity, so this call cannot
        // throw.
        return activity.hashCode()
    }

    override fun toString(): String {
        return "GooglePayPayment(activity=$activity)"
    }
}
