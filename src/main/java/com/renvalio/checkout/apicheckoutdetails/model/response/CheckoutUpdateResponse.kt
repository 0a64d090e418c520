/*
 * Carries the outcome of a checkout update, fulfillability plus issues, with equality and hashing
 * built from those two values only.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
public class CheckoutUpdateResponse constructor(
    public val isFulfillable: Boolean = false,
    public val issues: List<Issue>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutUpdateResponse) return false

        if (isFulfillable != other.isFulfillable) return false
        if (issues != other.issues) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with 1 or 0; for example, fulfillable with an empty issues list hashes to 1*31 + 1
        // = 32.
        var result = if (isFulfillable) 1 else 0
        result = 31 * result + issues.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckoutUpdateResponse(isFulfillable=$isFulfillable, issues=$issues)"
    }
}
