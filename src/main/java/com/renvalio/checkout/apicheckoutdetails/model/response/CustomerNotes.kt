/*
 * Wraps a single serviceTypes value so that equality, hashing and text all defer to it.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
public class CustomerNotes(public val serviceTypes: ServiceTypes) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerNotes) return false

        if (serviceTypes != other.serviceTypes) return false

        return true
    }

    override fun hashCode(): Int {
        // Delegating directly keeps equal wrappers hashing alike, as long as ServiceTypes hashes
        // consistently with its equals.
        return serviceTypes.hashCode()
    }

    override fun toString(): String {
        return "CustomerNotes(serviceTypes=$serviceTypes)"
    }
}
