/*
 * Models one payment adjustment decoded from JSON; the JSON key amount fills price.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only price lacks a default, so decoding fails when amount is missing.
 */
@Serializable
data class PaymentAdjustmentResponse(
    val adjustmentType: String? = null,
    val reference: String? = null,
    @SerialName("amount")
    val price: Double,
    val description: String? = null
)
