/*
 * One item of the updateCheckout body: an operation whose value is any CheckoutUpdateRequestValue
 * subtype.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckoutUpdateRequestBody(
    @SerialName("op") val op: String,
    val path: String,
    val value: CheckoutUpdateRequestValue
)
