/*
 * Has the same shape as IdVerification but is a separate type, so instances of the two never
 * compare equal even when their flags match. toString labels the flag isIdVerified.
 */
package com.renvalio.checkout.customerdetails.view.events

class IdVerificationCompose(
    private val idVerified: Boolean,
) : CustomerDetailsEvent() {

    fun getIdVerified(): Boolean = idVerified

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdVerificationCompose) return false
        if (idVerified != other.idVerified) return false

        return true
    }

    override fun hashCode(): Int = idVerified.hashCode()

    override fun toString(): String =
        "IdVerificationCompose(isIdVerified=$idVerified)"
}
