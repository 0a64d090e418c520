/*
 * Event that pairs a customer details field with a float scroll position. Two events are equal
 * only when they hold the same field object and positions that are equal under a total-order
 * comparison.
 */
package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsField

class SetComposeScrollPosition(
    private val customerDetailsField: CustomerDetailsField,
    private val scrollPosition: Float,
) : CustomerDetailsEvent() {
    fun getCustomerDetailsField(): CustomerDetailsField {
        return customerDetailsField
    }

    fun getScrollPosition(): Float {
        return scrollPosition
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposeScrollPosition) return false

        // The field is compared by reference identity, not by equals.
        if (this.customerDetailsField !== other.customerDetailsField) return false
        // Total-order comparison, so NaN equals NaN and 0.0 differs from -0.0
        if (this.scrollPosition.compareTo(other.scrollPosition) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Float hashCode is based on the bit pattern, which agrees with compareTo. For example,
        // field hash 2 with 0.0f gives 2*31+0 = 62, while -0.0f hashes differently. The sum wraps
        // on Int overflow.
        return customerDetailsField.hashCode() * 31 + scrollPosition.hashCode()
    }

    override fun toString(): String {
        return "SetComposeScrollPosition(" +
            "customerDetailsField=${customerDetailsField}, " +
            "scrollPosition=${scrollPosition}" +
            ")"
    }
}
