/*
 * Event carrying a single verification flag. Any two instances with the same flag are equal and
 * hash alike, so there are only two distinct values.
 */
package com.renvalio.checkout.customerdetails.view.events

class IdVerification(
    private val idVerified: Boolean,
) : CustomerDetailsEvent() {

    fun getIdVerified(): Boolean = idVerified

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdVerification) return false
        if (idVerified != other.idVerified) return false

        return true
    }

    override fun hashCode(): Int = idVerified.hashCode()

    override fun toString(): String =
        "IdVerification(isIdVerified=$idVerified)"
}
