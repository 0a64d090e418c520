package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

/**
 * One operation of a checkout PATCH: op "add" or "remove" on path /customer, /fulfilment,
 * /notes, /tipping or /voucher.
 */
@Serializable
data class CheckoutUpdateRequestBody(
    val op: String,
    val path: String,
    val value: CheckoutUpdateRequestValue
)
