/*
 * Customer fields for a /customer PATCH value; lastName and email default to null, while the other
 * three must be passed.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateRequestCustomer(
    val firstName: String?,
    val lastName: String? = null,
    val phoneNumber: String?,
    val email: String? = null,
    val dateOfBirth: String?
) : CheckoutUpdateRequestValue()
