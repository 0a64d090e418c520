/*
 * Holds a customer's optional name and phone number as a serializable value whose equals and
 * hashCode treat null fields as ordinary values.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
public class Customer constructor(
    public val firstName: String?,
    public val lastName: String?,
    public val phoneNumber: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Customer) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so an all-null customer hashes to 0, while firstName "A"
        // with the rest null gives 65*31*31 = 62465.
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Customer(firstName=$firstName, lastName=$lastName, phoneNumber=$phoneNumber)"
    }
}
