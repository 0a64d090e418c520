/*
 * Courier tip value of a checkout PATCH, wrapping the response-side Courier type.
 */
package com.renvalio.checkout.api.model.request

import com.renvalio.checkout.api.model.response.Courier
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateRequestTipping(
    val courier: Courier
) : CheckoutUpdateRequestValue()
