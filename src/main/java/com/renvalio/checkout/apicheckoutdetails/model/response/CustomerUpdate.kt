/*
 * Serializable holder of four customer details, each nullable, so any may be null.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class CustomerUpdate(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?
)
