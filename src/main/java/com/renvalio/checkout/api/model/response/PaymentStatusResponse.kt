package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

/**
 * The state of one checkout payment, with the order it placed once accepted.
 */
@Serializable
data class PaymentStatusResponse(
    val paymentId: String,
    val orderId: String? = null,
    val status: String
)
