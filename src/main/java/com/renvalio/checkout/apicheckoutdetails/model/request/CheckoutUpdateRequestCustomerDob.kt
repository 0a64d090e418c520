/*
 * Checkout update value carrying a nullable date of birth string.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import kotlinx.serialization.Serializable

@Serializable
internal data class CheckoutUpdateRequestCustomerDob(
    val dateOfBirth: String?,
) : CheckoutUpdateRequestValue()
