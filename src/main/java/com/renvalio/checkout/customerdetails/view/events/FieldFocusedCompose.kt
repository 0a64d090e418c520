/*
 * Event that carries one customer details field, read back through its getter. Equality, hashing
 * and the text form all depend on that field alone.
 */
package com.renvalio.checkout.customerdetails.view.events

import gw.CustomerDetailsField

class FieldFocusedCompose(private val customerDetailsField: CustomerDetailsField) : CustomerDetailsEvent() {
    fun getCustomerDetailsField(): CustomerDetailsField {
        return customerDetailsField
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldFocusedCompose) return false

        // Compares by reference identity rather than equals, so two distinct field objects never
        // match here even when they are equal by value.
        if (customerDetailsField !== other.customerDetailsField) return false

        return true
    }

    override fun hashCode(): Int {
        return customerDetailsField.hashCode()
    }

    override fun toString(): String {
        return "FieldFocusedCompose(" +
            "customerDetailsField=$customerDetailsField" +
            ")"
    }
}
