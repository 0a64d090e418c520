/*
 * Customer details sent as a checkout update value. None of the four fields has a default, so
 * callers must pass all of them and use null for unknown ones.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateRequestCustomer(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?
) : CheckoutUpdateRequestValue()
