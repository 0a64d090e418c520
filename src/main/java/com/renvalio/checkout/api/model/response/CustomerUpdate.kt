package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The customer part of a checkout update; a blank phone number is sent as null.
 */
@Serializable
data class CustomerUpdate(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val dateOfBirth: String?
)
