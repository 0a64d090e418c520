/*
 * Holds a decoded checkout payload as a serializable value with field-by-field equality, hashing
 * and text. equals, hashCode and toString each walk the same seven properties in one order, so a
 * new property must go into all three or equal objects could hash differently.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing isFulfillable becomes false and a missing notes becomes null, while
 * issues has no default and must be present.
 */
@Serializable
public class CheckoutResponse constructor(
    public val restaurant: Restaurant,
    public val serviceType: String,
    public val customer: Customer,
    public val fulfilment: Fulfilment,
    public val isFulfillable: Boolean = false,
    public val issues: List<Issue>,
    public val notes: Notes? = null
) {
    /**
     * Stops at the first differing property; nested values use their own equals, and issues also
     * compares list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutResponse) return false

        if (restaurant != other.restaurant) return false
        if (serviceType != other.serviceType) return false
        if (customer != other.customer) return false
        if (fulfilment != other.fulfilment) return false
        if (isFulfillable != other.isFulfillable) return false
        if (issues != other.issues) return false
        if (notes != other.notes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = restaurant.hashCode()
        result = 31 * result + serviceType.hashCode()
        result = 31 * result + customer.hashCode()
        result = 31 * result + fulfilment.hashCode()
        result = 31 * result + (if (isFulfillable) 1 else 0)
        result = 31 * result + issues.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckoutResponse(restaurant=$restaurant, serviceType=$serviceType, customer=$customer, fulfilment=$fulfilment, isFulfillable=$isFulfillable, issues=$issues, notes=$notes)"
    }
}
